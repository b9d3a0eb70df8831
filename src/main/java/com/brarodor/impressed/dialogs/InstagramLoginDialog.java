/*
 * Runs Instagram's browser-based login in a WebView inside a titleless dialog. It builds the
 * authorize URL from the static OAuth settings and the environment's client id, then watches each
 * finished page load. When the redirect to the callback address arrives, it pulls the access token
 * from that URL and stores it in the session. It then asks InstagramManager to fetch the user's
 * details and closes.
 */
package com.brarodor.impressed.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.InstagramManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.network.NetworkManager;

/**
 * Shows an Instagram Login dialog
 */
public class InstagramLoginDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();

    /**
     * Static and filled in each time the dialog is created, so every instance shares the most
     * recently read environment id.
     */
    public static String CLIENT_ID;
    public static String OAUTH_URL = "https://api.instagram.com/oauth/authorize/";
    public static String OAUTH_ACCESS_TOKEN_URL = "https://api.instagram.com/oauth/access_token/";
    public static String API_URL = "https://api.instagram.com/v1";
    public static String CALLBACK_URL = "http://instagram.photoapp.example";
    public static String SCOPE = "likes+comments+relationships";

    private SessionManager session;
    private NetworkManager network;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_instagram_login, null);
        dialog.setContentView(rootView);

        network = new NetworkManager(getActivity());
        session = new SessionManager(getActivity());
        CLIENT_ID = network.getEnvironment().instagramClientId;

        final LinearLayout loadingView = (LinearLayout)rootView.findViewById(R.id.instagram_loading);
        final WebView webView = (WebView)rootView.findViewById(R.id.instagram_web_view);
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Starts zoomed to 30 percent.
        webView.setInitialScale(30);

        // response_type=token asks for the token directly in the redirect URL instead of a code to
        // exchange.
        String authURLString = OAUTH_URL + "?client_id=" + CLIENT_ID + "&redirect_uri="
                + CALLBACK_URL + "&response_type=token&scope=" + SCOPE;

        webView.loadUrl(authURLString);

        final InstagramManager instagramManager = new InstagramManager(network, session);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page; on the first one the loading view gives way to the
                // web page.
                loadingView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                if (url.startsWith(CALLBACK_URL)) {
                    Log.v(TAG, "Callback received");
                    // The access token follows the first '=' in the redirect URL
                    String[] partUrls = url.split("=");
                    // Element 1 is the text between the first and second '='; for a redirect
                    // ending in access_token=abc it is abc.
                    String accessToken = partUrls[1];
                    session.setInstagramAccessToken(accessToken);
                    instagramManager.getUserInformation();
                    Log.v(TAG, "Token received");
                    // Dismissal follows the token save and the user information request.
                    dismiss();
                }
            }
        });

        return dialog;
    }
}
