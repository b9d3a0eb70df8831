/*
 * Holds a file path and an album id, both set once by the constructor and afterwards only readable
 * through the getters.
 */
package com.brarodor.impressed.events;

public class DownloadImageEvent {
    private String filePath;
    private String albumId;

    public DownloadImageEvent(String filePath, String albumId){
        this.filePath = filePath;
        this.albumId = albumId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAlbumId() {
        return albumId;
    }
}
