package com.brarodor.impressed.managers;

/**
 * Whether the products were refreshed from the server in this process. Kept in memory only, so
 * every launch refreshes them once.
 */
public class ProductStateManager {

    public enum ProductState {
        NotUpdated,
        Updating,
        Updated
    }

    private static ProductStateManager mInstance;
    private ProductState state = ProductState.NotUpdated;

    public static synchronized ProductStateManager getInstance() {
        if (mInstance == null) {
            mInstance = new ProductStateManager();
        }
        return mInstance;
    }

    public ProductState getState() {
        return state;
    }

    public void setState(ProductState state) {
        this.state = state;
    }
}
