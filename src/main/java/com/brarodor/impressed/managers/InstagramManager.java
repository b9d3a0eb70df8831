/*
 * Talks to the Instagram API in two steps that share SessionManager state. A user request resolves
 * the access token to a user id and stores it in the session, and a media request then reads that
 * id to page through recent media. Results leave through EventBus: an InstagramUserEvent carrying
 * success or failure, and one InstagramMediaEvent once paging ends. That media event carries every
 * image path and URLPhoto gathered across pages, plus an error flag. Requests run on the
 * NetworkManager given to the constructor and report back through SpokeRequest completions.
 */
package com.brarodor.impressed.managers;

import com.brarodor.impressed.events.InstagramMediaEvent;
import com.brarodor.impressed.events.InstagramUserEvent;
import com.brarodor.impressed.models.sources.URLPhoto;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.InstagramMediaRequest;
import com.brarodor.impressed.network.requests.InstagramUserRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramManager {

    private final String TAG = getClass().getSimpleName();

    private NetworkManager networkManager;
    private EventBus bus = EventBus.getDefault();
    private SessionManager session;
    /**
     * These two lists are filled by the media completion; they live on the manager and are only
     * appended to, growing with each page received.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<URLPhoto> urlPhotos;

    public InstagramManager(NetworkManager networkManage, SessionManager session) {
        this.networkManager = networkManage;
        this.session = session;
        this.imagePaths = new ArrayList<>();
        this.urlPhotos = new ArrayList<>();
    }

    public void getUserInformation() {
        String url = "https://api.instagram.com/v1/users/self?access_token=" + this.session.getInstagramAccessToken();

        InstagramUserRequest instagramUserRequest = new InstagramUserRequest(url);
        instagramUserRequest.requiresAuthentication();
        instagramUserRequest.setCompletion(this.userRequestComplete());
        instagramUserRequest.startRequest(this.networkManager);
    }


    /**
     * Reads the user id stored by a successful getUserInformation, so that call must have
     * completed first.
     */
    public void downloadImages() {
        String url = "https://api.instagram.com/v1/users/" + this.session.getInstagramUserId() + "/media/recent?access_token=" + this.session.getInstagramAccessToken();

        InstagramMediaRequest instagramMediaRequest = new InstagramMediaRequest(url);
        instagramMediaRequest.setCompletion(this.mediaRequestComplete());
        instagramMediaRequest.startRequest(this.networkManager);
    }


    private SpokeRequest.Completion userRequestComplete() {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                try {
                    // The error argument is not consulted; the outcome is read from the response
                    // body's meta object.
                    JSONObject responseObject = new JSONObject(((SpokeURLRequest)caller).getResponse());
                    JSONObject metaObject = responseObject.getJSONObject("meta");
                    // OAuthAccessTokenError and JSON parse failures post a failure event. Other
                    // error types post nothing.
                    if(metaObject.has("error_type")){
                        if(metaObject.getString("error_type").equals("OAuthAccessTokenError")){
                            bus.post(new InstagramUserEvent(false));
                        }
                    } else {
                        // On success the data object's id is saved to the session before the
                        // success event is posted, so listeners reacting to it can already call
                        // downloadImages.
                        JSONObject dataObject = responseObject.getJSONObject("data");
                        String userId = dataObject.getString("id");
                        session.setInstagramUserId(userId);
                        bus.post(new InstagramUserEvent(true));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bus.post(new InstagramUserEvent(false));
                }
            }
        };
    }

    private SpokeRequest.Completion mediaRequestComplete() {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                // Each page's results are appended before the outcome is checked, so the event
                // posted on error or on the last page includes all pages fetched so far.
                String nextUrlPage = ((InstagramMediaRequest)caller).getNextUrl();
                ArrayList<String> imagePaths = ((InstagramMediaRequest)caller).getImagePaths();
                ArrayList<URLPhoto> urlPhotos = ((InstagramMediaRequest)caller).getUrlPhotos();

                InstagramManager.this.urlPhotos.addAll(urlPhotos);
                InstagramManager.this.imagePaths.addAll(imagePaths);

                //Error Condition
                if (((InstagramMediaRequest)caller).getError() != null || error != null) {
                    // An error on either the request or the callback ends paging even when a next
                    // URL is present, and the collected results go out with the error flag set.
                    InstagramManager.this.bus.post(new InstagramMediaEvent(InstagramManager.this.imagePaths, true, InstagramManager.this.urlPhotos));
                } else if (nextUrlPage == null || nextUrlPage.isEmpty()) {

                    //Post event when we reach the last next_url
                    InstagramManager.this.bus.post(new InstagramMediaEvent(InstagramManager.this.imagePaths, false, InstagramManager.this.urlPhotos));
                } else {

                    //start the async for paging
                    InstagramMediaRequest instagramMediaRequest = new InstagramMediaRequest(nextUrlPage);
                    // Passing this same completion to the follow-up request makes one handler
                    // process every page until the next URL is null or empty.
                    instagramMediaRequest.setCompletion(this);
                    instagramMediaRequest.startRequest(InstagramManager.this.networkManager);
                }
            }
        };
    }



}
