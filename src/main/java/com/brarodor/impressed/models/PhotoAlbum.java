/*
 * Describes one album: an id, a name fixed at construction, a photo count and a thumbnail path,
 * the last three filled in through setters after creation. It travels as a Parcel written by
 * writeToParcel and read back by the protected constructor through CREATOR.
 */
package com.brarodor.impressed.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device photo album, handed between fragments in a Bundle.
 */
public class PhotoAlbum implements Parcelable {

    private String id;
    private String name;
    /**
     * Stays 0 until setPhotoCount is called.
     */
    private int photoCount;
    private String thumbnailPath;

    public PhotoAlbum(String name) {
        this.name = name;
    }

    /**
     * Field order must mirror writeToParcel (id, name, count, thumbnail); readString gives back
     * null for a string written as null, so unset values survive the trip.
     */
    protected PhotoAlbum(Parcel in) {
        id = in.readString();
        name = in.readString();
        photoCount = in.readInt();
        thumbnailPath = in.readString();
    }

    public static final Creator<PhotoAlbum> CREATOR = new Creator<PhotoAlbum>() {
        @Override
        public PhotoAlbum createFromParcel(Parcel in) {
            return new PhotoAlbum(in);
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(photoCount);
        dest.writeString(thumbnailPath);
    }
}
