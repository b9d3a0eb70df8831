/*
 * Binds each Realm CartItem to a cart row showing its image, title, description, quantity and line
 * price, with plus and minus buttons that edit the quantity in a Realm transaction. Product
 * details come from looking up the Product by the item's product id and asking ProductManager for
 * the current regional info, while CartItemManager supplies the price, cover photo and extra page
 * count. After each button tap the hosting activity, either ReviewCartActivity or CartActivity, is
 * told to recompute the cart total. A quantity of 1 is not decremented here; the minus button
 * instead opens a dialog carrying the row position.
 */
package com.brarodor.impressed.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.activities.checkout.ReviewCartActivity;
import com.brarodor.impressed.dialogs.RemoveCartItemDialog;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.CartItemManager;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.HashMap;

/*** Adapter used for Cart item view ***/
public class CartAdapter extends BaseAdapter {
    /**
     * Backing list read by getCount, getItem and getView; its size sets the row count.
     */
    private RealmList<CartItem> cartItems;
    private Realm realm;
    private ImageLoader imageLoader;
    private ProductManager productManager;
    private CartItemManager cartItemManager;
    /**
     * Button handlers cast this to ReviewCartActivity or else CartActivity, and to Activity to
     * show the dialog, so it must be one of those screens.
     */
    private Context context;


    public CartAdapter(RealmList<CartItem> cartItems, Context context) {
        this.cartItems = cartItems;
        realm = Realm.getDefaultInstance();
        imageLoader = ImageLoader.getInstance();
        productManager = new ProductManager(context);
        // CartItemManager is given the same ProductManager used for regional info lookups.
        cartItemManager = new CartItemManager(context, productManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public CartItem getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when none is offered, and every view and
        // listener is reset below so nothing carries over from the previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cart_item, parent, false);
        }

        final CartItem cartItem = cartItems.get(position);
        // The cart item's product id is turned into a string to match the Product's productId
        // field; findFirst returns null when no product matches.
        final Product product = realm.where(Product.class).equalTo("productId", String.valueOf(cartItem.getProductId())).findFirst();
        final ProductRegionalInfo info = productManager.currentInformationForProduct(product);

        ImageView image = (ImageView) convertView.findViewById(R.id.cart_item_image);
        final TextView quantityTextView = (TextView) convertView.findViewById(R.id.cart_item_quantity);
        final TextView descriptionTextView = (TextView) convertView.findViewById(R.id.cart_item_description);
        final TextView titleTextView = (TextView) convertView.findViewById(R.id.cart_item_title);
        final TextView priceTextView = (TextView) convertView.findViewById(R.id.cart_item_price);
        ImageButton addButton = (ImageButton) convertView.findViewById(R.id.add_item);
        ImageButton subtractButton = (ImageButton) convertView.findViewById(R.id.subtract_item);

        // Listeners are replaced on every getView call, so each captures this row's cartItem, text
        // views and position.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("Cart Item Name", info.getName());

                AnalyticsHelper.logEvent("CART_SCREEN_TAP_INCREASE_QUANTITY", attributes);

                // The quantity change and the refreshed price happen in one write transaction; the
                // price is recomputed from the new quantity and shown with two decimals, e.g. 12.5
                // renders as 12.50.
                realm.beginTransaction();
                cartItem.setQuantity(cartItem.getQuantity() + 1);
                quantityTextView.setText(String.valueOf(cartItem.getQuantity()));
                priceTextView.setText(String.format("%.02f", cartItemManager.calculateCartItemPrice(cartItem)));
                realm.commitTransaction();
                // The total is refreshed after the commit so it sees the new quantity.
                if (context instanceof ReviewCartActivity) {
                    ((ReviewCartActivity) context).updateCartTotal();
                } else {
                    ((CartActivity) context).updateCartTotal();
                }
            }
        });
        subtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("Cart Item Name", info.getName());

                AnalyticsHelper.logEvent("CART_SCREEN_TAP_DECREASE_QUANTITY", attributes);

                // Quantities above 1 drop by one; at 1 the quantity stays unchanged and the dialog
                // receives the item's index under CART_POSITION.
                if (cartItem.getQuantity() > 1) {
                    realm.beginTransaction();
                    cartItem.setQuantity(cartItem.getQuantity() - 1);
                    quantityTextView.setText(String.valueOf(cartItem.getQuantity()));
                    priceTextView.setText(String.format("%.02f", cartItemManager.calculateCartItemPrice(cartItem)));
                    realm.commitTransaction();
                } else {
                    RemoveCartItemDialog removeCartItemDialog = new RemoveCartItemDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("CART_POSITION", position);
                    removeCartItemDialog.setArguments(bundle);
                    removeCartItemDialog.show(((Activity) context).getFragmentManager(), "RemoveItemDialog");
                }
                // Runs on both branches, so the total is also recomputed when only the dialog was
                // shown.
                if (context instanceof ReviewCartActivity) {
                    ((ReviewCartActivity) context).updateCartTotal();
                } else {
                    ((CartActivity) context).updateCartTotal();
                }
            }
        });


        // A cover photo path from CartItemManager is shown as a file URI; otherwise the product's
        // first marketing image URL is used, which needs that list to be non-empty.
        String coverImagePath = cartItemManager.getCoverPhoto(cartItem);
        if (coverImagePath != null) {
            String imagePath = Uri.fromFile(new File(coverImagePath)).toString();
            // Decoding turns percent-escapes produced by Uri.fromFile, such as %20 for a space,
            // back into literal characters before ImageLoader receives the path.
            String parsImagePath = Uri.decode(imagePath);
            imageLoader.displayImage(parsImagePath, image);

        } else {
            String imagePath = info.getMarketing().getImageUrls().get(0).getVal();
            String parsedImagePath = Uri.decode(imagePath);
            imageLoader.displayImage(parsedImagePath, image);

        }

        quantityTextView.setText(String.valueOf(cartItem.getQuantity()));
        // The marketing header is the default description, replaced below for books with extra
        // pages.
        descriptionTextView.setText(info.getMarketing().getHeader());

        if (cartItem.getBookCartItem() != null && cartItem.getBookCartItem().getBook() != null) {
            // Example: 2 extra spreads at 1.5 each reads "2 PAGES @ 1.50", exactly 1 uses the
            // singular "1 PAGE @ 1.50", and 0 keeps the header.
            int extraSpreads = cartItemManager.numberOfAdditionalSpreads(cartItem.getBookCartItem().getBook());
            if (extraSpreads > 0) {
                float extraSpreadCost = cartItem.getBookCartItem().getAdditionalSpreadPrice();
                String pages = " PAGES ";
                if (extraSpreads == 1) {
                    pages = " PAGE ";
                }
                String additionalSpreadDescription = extraSpreads + pages + "@ " + String.format("%.02f", extraSpreadCost);
                descriptionTextView.setText(additionalSpreadDescription);
            }
        }

        titleTextView.setText(info.getMarketing().getCheckoutDescription());
        priceTextView.setText(String.format("%.02f", cartItemManager.calculateCartItemPrice(cartItem)));
        return convertView;
    }
}
