package com.brarodor.impressed.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.fragments.PhotosFragment;
import com.brarodor.impressed.helpers.FileHelper;
import com.brarodor.impressed.managers.DownloadImageTask;
import com.brarodor.impressed.network.ImageNetworkQueue;

import java.io.File;
import java.util.List;

/**
 * Cells of the photo grid. A photo already on the device shows its thumbnail and carries its
 * ImagePath under R.string.photo_path_key. A photo still to be downloaded shows an empty cell
 * tagged with the path "placeholder", which PhotosFragment ignores on tap, and its download task
 * is put at the front of the image queue, so visible cells load first. Photos placed in the
 * book show the overlay, also when PhotosFragment placed the copy that FileHelper names.
 */
public class PhotosAdapter extends ArrayAdapter<PhotosFragment.ImagePath> {

    private Context mContext;
    private ImageNetworkQueue imageNetworkQueue;
    private PhotosFragment.ImagePath placeholderPath;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public PhotosAdapter(Context context, int resource, List<PhotosFragment.ImagePath> imagePaths) {
        super(context, resource, imagePaths);
        this.mContext = context;
        this.imageNetworkQueue = ImageNetworkQueue.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout cell = (RelativeLayout) convertView;
        if (cell == null) {
            cell = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView thumbnail = (ImageView) cell.getChildAt(0);
        FrameLayout overlay = (FrameLayout) cell.getChildAt(1);

        PhotosFragment.ImagePath imagePath = getItem(position);
        File file = new File(imagePath.getPathOnDevice());

        if (file.exists()) {
            cell.setTag(R.string.photo_path_key, imagePath);
            ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), thumbnail, displayOptions);
        } else {
            cell.setTag(R.string.photo_path_key, getPlaceholderPath());
            ImageLoader.getInstance().cancelDisplayTask(thumbnail);
            thumbnail.setImageDrawable(null);

            // A task runs once, so only one that has not started is queued.
            DownloadImageTask downloadImageTask = imagePath.getDwnldTask();
            if (downloadImageTask != null && downloadImageTask.getStatus() == AsyncTask.Status.PENDING) {
                imageNetworkQueue.addDwnldTaskToQueue(downloadImageTask);
                imageNetworkQueue.moveTaskToFrontOfQueue(downloadImageTask);
                imageNetworkQueue.startQueue();
                imageNetworkQueue.startNextTask();
            }
        }

        List<String> highlightedPhotos = ((BookEditActivity) mContext).getHighlightedPhotos();
        boolean placed = highlightedPhotos.contains(imagePath.getPathOnDevice())
                || (file.exists() && highlightedPhotos.contains(FileHelper.getDeviceImageName(imagePath.getPathOnDevice(), mContext.getFilesDir())));
        overlay.setVisibility(placed ? View.VISIBLE : View.GONE);

        return cell;
    }

    /**
     * ImagePath is an inner class of PhotosFragment, so the placeholder is made on the grid's
     * fragment.
     */
    private PhotosFragment.ImagePath getPlaceholderPath() {
        if (placeholderPath == null) {
            PhotosFragment photosFragment = (PhotosFragment) ((BookEditActivity) mContext).getSupportFragmentManager().findFragmentByTag("PHOTOS_FRAGMENT");
            placeholderPath = photosFragment.new ImagePath("placeholder");
        }
        return placeholderPath;
    }
}
