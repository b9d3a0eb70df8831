/*
 * Fills a grid with landing page items, each showing an image loaded by URL and a caption, both
 * sized to half the screen width. Rows are recycled, and each item's URL has all whitespace
 * stripped before ImageLoader loads it.
 */
package com.brarodor.impressed.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarodor.impressed.R;
import com.brarodor.impressed.models.LandingPageItem;

import java.util.List;

public class LandingPageGridAdapter extends BaseAdapter {
    private Context context;
    private static final String TAG = "LandingPageGridAdapter";
    private List<LandingPageItem> items;
    private ImageLoader imageLoader;

    public LandingPageGridAdapter(Context context, List<LandingPageItem> items) {
        super();
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A new cell is inflated only when the grid offers no recycled view; image, size and
            // text are set again on every call.
            view = LayoutInflater.from(context).inflate(R.layout.item_landing_page, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.landing_grid_image);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Half the display width in pixels, truncated by the int cast; e.g. both 1080 and 1081
        // give 540.
        imageView.getLayoutParams().width = (int) (width / 2.0);

        String imageUrl = items.get(position).getUrl();
        // Carriage returns, line feeds, the platform line separator and then any remaining
        // whitespace via the \s pattern are removed, so a URL broken across lines or padded with
        // spaces still loads.
        imageUrl = imageUrl.replace("\n","").replace("\r","");
        imageUrl = imageUrl.replace(System.getProperty("line.separator"), "").replaceAll("\\s", "");
        imageLoader.displayImage(imageUrl, imageView);
        TextView textView = (TextView) view.findViewById(R.id.grid_text_view);
        textView.setText(items.get(position).getText());
        // Matches the image width so the caption lines up under its picture.
        textView.getLayoutParams().width = (int) (width / 2.0);
        return view;
    }
}
