/*
 * Contract for requests that are started against a network manager and report their outcome
 * through a completion callback.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManager;

public interface SpokeRequest {

    public interface Completion {
        void onCompletion(SpokeRequest request, Object o);
    }

    public void setCompletion(Completion completion);

    public void startRequest(NetworkManager manager);

}
