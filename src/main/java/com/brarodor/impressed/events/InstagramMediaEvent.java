/*
 * Bundles a list of image path strings, an error flag and a list of URLPhoto objects; the
 * constructor stores the list references it is given, so any later change the creator makes to
 * those lists shows through the getters.
 */
package com.brarodor.impressed.events;

import com.brarodor.impressed.models.sources.URLPhoto;

import java.util.ArrayList;

public class InstagramMediaEvent {

    private ArrayList<String> imagePaths;
    private boolean error;
    private ArrayList<URLPhoto> urlPhotos;

    public InstagramMediaEvent(ArrayList<String> imagePaths, boolean error, ArrayList<URLPhoto> urlPhotos) {
        this.imagePaths = imagePaths;
        this.error = error;
        this.urlPhotos = urlPhotos;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public boolean isError() {
        return error;
    }

    public ArrayList<URLPhoto> getUrlPhotos() {
        return urlPhotos;
    }
}
