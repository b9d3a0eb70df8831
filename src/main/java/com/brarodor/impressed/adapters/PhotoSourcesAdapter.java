/*
 * Fills photo source rows with a title, a subtitle and either an icon or a background photo.
 * getView recycles item_photo_source rows and picks their look by comparing the source's resolved
 * title with the working-photos string.
 */
package com.brarodor.impressed.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarodor.impressed.R;
import com.brarodor.impressed.models.PhotoSource;

import java.io.File;
import java.util.ArrayList;

public class PhotoSourcesAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<PhotoSource> photoSources;
	private ImageLoader imageLoader;

	public PhotoSourcesAdapter(Context c, ArrayList<PhotoSource> photoSources) {
		mContext = c;
		this.photoSources = photoSources;
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return photoSources.size();
	}

	@Override
	public Object getItem(int i) {
		// Items are not exposed: every position yields null and id 0.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_source, parent, false);
		}
		PhotoSource photoSource = photoSources.get(position);

		ImageView backgroundImageView = (ImageView) convertView.findViewById(R.id.background_image);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.photo_source_image);
		TextView titleView = (TextView) convertView.findViewById(R.id.photo_source_title);
		TextView subtitleView = (TextView) convertView.findViewById(R.id.photo_source_number_photos);
		FrameLayout textBackground = (FrameLayout) convertView.findViewById(R.id.transparent_overlay);

		// The title comes from a string resource id, while the subtitle is already a string.
		titleView.setText(photoSource.getTitleStringResource());
		subtitleView.setText(photoSource.getSubTitleString());
		// Sources are told apart by comparing the resolved title strings. Only the
		// working-photos source shows a background photo behind a semi-transparent text strip, and
		// no icon.
		if (convertView.getContext().getString(photoSource.getTitleStringResource()).equals(convertView.getContext().getString(R.string.working_photos))) {

			// Here we actually set the image in to the ImageView
			backgroundImageView.setVisibility(View.VISIBLE);
			String url = Uri.fromFile(new File(photoSource.getBackgroundImage())).toString();
			String decodedUrl = Uri.decode(url);
			imageLoader.displayImage(decodedUrl, backgroundImageView);
			textBackground.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.semiTransparentWhite));
			iconView.setImageDrawable(null);

		} else {
			// INVISIBLE keeps the background's layout space. Each branch sets visibility, strip
			// color and icon, so a recycled row does not keep the other branch's look.
			backgroundImageView.setVisibility(View.INVISIBLE);
			textBackground.setBackgroundColor(Color.TRANSPARENT);
			iconView.setImageResource(photoSource.getIconResource());
		}
		return convertView;
	}
}
