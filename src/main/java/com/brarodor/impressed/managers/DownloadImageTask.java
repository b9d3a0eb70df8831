/*
 * Downloads one image on a background thread, scales it and writes it as a PNG into a file that
 * FileHelper derives from its URL inside the files directory. Back on the main thread, it advances
 * the shared ImageNetworkQueue and posts a DownloadImageEvent with the saved file's path and album
 * id. The URL given to execute replaces the one passed to the constructor, and equality and
 * hashing use only that URL, so two tasks for the same image compare equal.
 */
package com.brarodor.impressed.managers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.brarodor.impressed.events.DownloadImageEvent;
import com.brarodor.impressed.helpers.FileHelper;
import com.brarodor.impressed.network.ImageNetworkQueue;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private String imageURLPath;
    private File filesDirectory;
    private String albumId;
    private EventBus bus;
    private ImageNetworkQueue imageNetworkQueue;

    public DownloadImageTask(String imageURLPath, File filesDirectory, String albumId) {
        this.imageURLPath = imageURLPath;
        this.filesDirectory = filesDirectory;
        this.albumId = albumId;
        this.imageNetworkQueue = ImageNetworkQueue.getInstance();
        bus = EventBus.getDefault();
    }

    /**
     * Every finished download advances the queue, but only a non-null bitmap posts the event.
     * The bitmap is recycled because only the saved file is passed on.
     */
    protected void onPostExecute(Bitmap result) {
        imageNetworkQueue.finishTask();
        imageNetworkQueue.startNextTask();
        if(imageNetworkQueue.getQueue().isEmpty()){
            imageNetworkQueue.setStarted(false);
        }
        if (result != null) {
            result.recycle();
            bus.post(new DownloadImageEvent(FileHelper.getFileFromURL(imageURLPath, filesDirectory).getAbsolutePath(), albumId));
        }
    }

    protected Bitmap doInBackground(String... imagePath) {
        Bitmap bitmap = null;
        // Overwriting the field here means onPostExecute, getImageURLPath, equals and hashCode all
        // use the execute argument from now on, not the constructor's value.
        imageURLPath = imagePath[0];
        bitmap = downloadImage(imageURLPath);
        // This runs even when the download returned null, because the save's catch absorbs what
        // the compress step throws. The null is still returned, so onPostExecute skips the event.
        saveImageToDevice(bitmap, imageURLPath);
        return bitmap;
    }


    /**
     * I/O failures are printed and yield null, and a stream BitmapFactory cannot decode also
     * yields null. Only a decoded bitmap is scaled to the recommended upload height and width.
     */
    private Bitmap downloadImage(String fileURL) {
        URL url;
        HttpURLConnection connection = null;
        InputStream input = null;
        Bitmap bitmap = null;
        try {
            url = new URL(fileURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            if (bitmap != null) {
                bitmap = FileHelper.scaleBitmapWithArea(bitmap, FileHelper.RECOMMENDED_IMAGE_UPLOAD_HEIGHT, FileHelper.RECOMMENDED_IMAGE_UPLOAD_WIDTH);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is disconnected, and a failed close is
            // only printed, so the disconnect still runs.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }


    private void saveImageToDevice(Bitmap image, String url){
        // The target path comes from the same FileHelper.getFileFromURL call that onPostExecute
        // uses, so the posted event points at this file.
        File file = FileHelper.getFileFromURL(url, filesDirectory);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 95, out);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (out != null) {
                    out.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getImageURLPath(){
        return imageURLPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadImageTask that = (DownloadImageTask) o;

        return imageURLPath.equals(that.imageURLPath);

    }

    @Override
    public int hashCode() {
        return imageURLPath.hashCode();
    }
}
