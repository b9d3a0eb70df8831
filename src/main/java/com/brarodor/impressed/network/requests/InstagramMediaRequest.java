/*
 * Parses a JSON page of media items from a caller-supplied path into image URLs with creation
 * dates. It also keeps the URL of the next page. parseResponse fills imagePaths and urlPhotos in
 * step, in the order of the data array. Both lists live on the instance and are never cleared, so
 * parsing twice on one instance appends to the earlier results. A JSONException is printed and
 * ends parsing part way, keeping items already added.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.models.sources.URLPhoto;
import com.brarodor.impressed.network.NetworkManagerPaths;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstagramMediaRequest extends SpokeURLRequest {

    String path;
    String nextUrl;
    ArrayList<String> imagePaths;
    ArrayList<URLPhoto> urlPhotos;
    String error;

    public InstagramMediaRequest(String path) {
        this.path = path;
        imagePaths = new ArrayList<>();
        urlPhotos = new ArrayList<>();
    }

    @Override
    public void parseResponse(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONObject metaObject = jsonObject.getJSONObject("meta");
            // An error_type in meta skips all item parsing. Only the OAuthAccessTokenError type is
            // recorded in error; any other type leaves error null.
            if(metaObject.has("error_type"))
            {
                String errorType = metaObject.getString("error_type");
                if(errorType.equals("OAuthAccessTokenError")) {
                    this.error = "OAuthAccessTokenError";
                }
            } else {
                JSONObject paginationObj = jsonObject.getJSONObject("pagination");
                // getJSONObject throws rather than returning null when pagination is absent, so
                // such a page ends in the catch with no items parsed.
                if(paginationObj != null && paginationObj.has("next_url")) {
                    nextUrl = paginationObj.getString("next_url");
                }

                JSONArray dataArray = jsonObject.getJSONArray("data");
                int count = dataArray.length();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);

                    // Items without a caption are skipped, since the created time is read from the
                    // caption.
                    JSONObject captionObject = itemObject.optJSONObject("caption");
                    if(captionObject != null) {

                        String createdTimeStr = captionObject.optString("created_time");
                        // created_time is in seconds and Date takes milliseconds; for example
                        // "1400000000" gives 1400000000000. An empty or non-numeric value makes
                        // parseLong throw NumberFormatException, which the JSONException catch
                        // does not handle.
                        Date createdTime = new Date(Long.parseLong(createdTimeStr) * 1000);

                        JSONObject imageObject = itemObject.optJSONObject("images");
                        if(imageObject!= null) {

                            // Only the standard_resolution URL is kept. A missing
                            // standard_resolution or url throws and ends the loop through the
                            // catch, keeping earlier items.
                            JSONObject standardResObject = imageObject.getJSONObject("standard_resolution");
                            String standardResImageURLPath = standardResObject.getString("url");

                            URLPhoto urlPhoto = new URLPhoto(standardResImageURLPath, createdTime);
                            urlPhotos.add(urlPhoto);
                            imagePaths.add(standardResImageURLPath);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The base parseResponse runs after the JSON parsing, including after a caught
        // JSONException.
        super.parseResponse(response);
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return path;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public String getError() {
        return error;
    }

    public ArrayList<URLPhoto> getUrlPhotos() {
        return urlPhotos;
    }
}
