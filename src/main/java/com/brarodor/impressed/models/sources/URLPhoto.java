/*
 * Holds an image URL and its creation date, both set once in the constructor and only read
 * afterwards through the getters.
 */
package com.brarodor.impressed.models.sources;

import java.util.Date;

public class URLPhoto {

    private String imageURL;
    private Date createdDate;

    public URLPhoto(String imageURL, Date createdDate)
    {
        this.imageURL = imageURL;
        this.createdDate = createdDate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Date getCreatedDate() {
        return createdDate;
    }
}
