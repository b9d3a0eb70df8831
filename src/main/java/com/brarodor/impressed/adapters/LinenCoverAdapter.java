/*
 * Lists linen cover choices, turning each cover id string into a swatch image, a title and a
 * subtitle in a recycled item_linen_cover row.
 */
package com.brarodor.impressed.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodor.impressed.R;

import java.util.ArrayList;

public class LinenCoverAdapter extends BaseAdapter {

	ArrayList<String> coverIds;

	public LinenCoverAdapter(ArrayList<String> coverIds) {
		super();
		this.coverIds = coverIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep no holder, so the three child views are looked up again on every
		// call.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linen_cover, parent, false);
		}

		String id = coverIds.get(position);
		int res;
		String title;
		String subtitle;

		// Four ids have their own text and drawable; every other id falls through to the grey
		// linen entry.
		if(id.equals("509")){
			title = "Coral Orange Linen";
			subtitle = "Metallic Orange Text";
			res = R.drawable.linen_orange;
		}
		else if(id.equals("508")){
			title = "Sky Blue Linen";
			subtitle = "Metallic Blue Text";
			res = R.drawable.linen_blue;
		}
		else if(id.equals("507")){
			title = "Charcoal Grey Linen";
			subtitle = "Metallic Gold Text";
			res = R.drawable.linen_charcoal;
		}
		else if(id.equals("510")){
			title = "Navy Linen";
			subtitle = "Metallic Gold Text";
			res = R.drawable.linen_navy;
		}
		else{
			title = "Dove Grey Linen";
			subtitle = "Metallic Silver Text";
			res = R.drawable.linen_grey;
		}
		ImageView imageView = (ImageView)convertView.findViewById(R.id.linen_cover_image);
		imageView.setImageResource(res);

		TextView titleTextView = (TextView)convertView.findViewById(R.id.linen_title);
		titleTextView.setText(title);

		TextView subtitleTextView = (TextView)convertView.findViewById(R.id.linen_subtitle);
		subtitleTextView.setText(subtitle);

		return convertView;
	}

	@Override
	public int getCount() {
		return coverIds.size();
	}

	@Override
	public String getItem(int i) {
		// Returns the raw cover id, not the displayed title.
		return coverIds.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
