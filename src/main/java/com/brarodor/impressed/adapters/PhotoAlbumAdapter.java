/*
 * Shows photo albums as rows with a thumbnail, name and photo count, and uses Universal Image
 * Loader to fetch the thumbnails. The constructor fixes one set of display options that every row
 * shares. getView fills a recycled row through a ViewHolder stored in the view's tag.
 */
package com.brarodor.impressed.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.brarodor.impressed.R;
import com.brarodor.impressed.helpers.FileHelper;
import com.brarodor.impressed.models.PhotoAlbum;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumAdapter extends BaseAdapter {


	private ArrayList<PhotoAlbum> photoAlbums;
	private ImageLoader imageLoader;
	/**
	 * Caps that getImageDimensions passes to FileHelper.getImageTargetSize.
	 */
	private int MAX_IMAGE_WIDTH = 1024;
	private int MAX_IMAGE_HEIGHT = 1024;
	private final DisplayImageOptions displayOptions;

	public PhotoAlbumAdapter(ArrayList<PhotoAlbum> photoAlbums) {
		super();
		this.photoAlbums = photoAlbums;

		imageLoader = ImageLoader.getInstance();
		// Thumbnails are cached in memory, decoded as RGB_565 at two bytes per pixel, rotated by
		// EXIF data and scaled exactly to the target view, and they stay transparent while
		// loading.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(android.R.color.transparent)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@Override
	public int getCount() {
		return photoAlbums.size();
	}

	@Override
	public Object getItem(int position) {
		return photoAlbums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_folder, parent, false);
			holder = new ViewHolder();
			holder.firstImageView = (ImageView) convertView.findViewById(R.id.first_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.folder_name);
			holder.numberOfPhotosView = (TextView) convertView.findViewById(R.id.number_of_photos);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PhotoAlbum photoAlbum = photoAlbums.get(position);

		holder.titleView.setText(photoAlbum.getName());
		// A count of zero shows an empty subtitle instead of "0 Photos".
		if (photoAlbum.getPhotoCount() != 0) {
			holder.numberOfPhotosView.setText(photoAlbum.getPhotoCount() + " Photos");
		} else {
			holder.numberOfPhotosView.setText("");
		}

		// When the thumbnail path is null, the image view is left unchanged.
		if (photoAlbum.getThumbnailPath() != null) {
			String decodedUrl;
			if ((photoAlbum.getId() != null)) {

				decodedUrl = Uri.decode(photoAlbum.getThumbnailPath());
				imageLoader.displayImage(decodedUrl, holder.firstImageView, this.displayOptions);

			} else {
				String url = Uri.fromFile(new File(photoAlbum.getThumbnailPath())).toString();
				decodedUrl = Uri.decode(url);
				imageLoader.displayImage(decodedUrl, holder.firstImageView, this.displayOptions);

			}
		}
		return convertView;
	}

	/**
	 * Reads only the image bounds, without decoding pixels, and hands them to
	 * FileHelper.getImageTargetSize with the 1024 caps.
	 */
	private ImageSize getImageDimensions(String imgPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		return FileHelper.getImageTargetSize(options.outWidth, options.outHeight, MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
	}

	/**
	 * Keeps a row's child views in its tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private ImageView firstImageView;
		private TextView titleView;
		private TextView numberOfPhotosView;
	}

}
