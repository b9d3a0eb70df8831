/*
 * Builds scaled preview views of spread layouts for a list or grid, and caches them by layout id.
 * getView looks up the spread's layout id in the cache and otherwise calls createHolderView. That
 * method sizes a FrameLayout to fit the given height or width, sorts the layout's items by z-index
 * inside a Realm write transaction, and builds one item view per layout item.
 * updateSpreadViewWithItems then places those views by fractional position. When a book was given,
 * addBorderAroundSpreadView draws spine lines, and the frame is returned inside a RelativeLayout
 * wrapper.
 */
package com.brarodor.impressed.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarodor.impressed.R;
import com.brarodor.impressed.models.SpreadMetrics;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadType;
import com.brarodor.impressed.views.LayoutPickerSpreadPhotoItemView;
import com.brarodor.impressed.views.SpreadItemView;
import com.brarodor.impressed.views.SpreadTextItemView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LayoutPickerAdapter extends BaseAdapter {

	private String TAG                       = "LayoutPickerAdapter";
	private int width;
	private int height;
	private List<Spread> spreads;
	private Context mContext;
	private Realm realm;
	private ArrayList<View> views;
	/**
	 * Cache of finished wrapper views keyed by layout id; getSpreadViews returns this same map
	 * instance.
	 */
	private HashMap<String, View> spreadViews;
	/**
	 * Only whether this is non-null matters here: a non-null book turns on the spine lines in
	 * createHolderView.
	 */
	private Book book;

	public LayoutPickerAdapter(List<Spread> spreads, Context ctx, int width,
			int spreadPagerAdapterHeight, Book book) {
		this.spreads = spreads;
		this.width = width;
		this.height = spreadPagerAdapterHeight;
		this.book = book;
		this.mContext = ctx;
		// Realm instance used for the write transaction that wraps the sorting of layout items.
		realm = Realm.getDefaultInstance();
		spreadViews = new HashMap<String, View>();
	}

	@Override
	public int getCount() {
		return spreads.size();
	}

	@Override
	public Spread getItem(int index) {
		return spreads.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	// Views are cached per layout id and reused instead of the convert view
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		View chosenView;
		Spread spread = spreads.get(index);
		// Spreads sharing a layout id receive the same cached view and the convertView is ignored,
		// so each layout is built once per adapter.
		if (!spreadViews.containsKey(spread.getLayout().getLayoutId())) {
			chosenView = createHolderView(spreads.get(index).getSpreadType(), spreads.get(index), height, width, book != null);
			spreadViews.put(spread.getLayout().getLayoutId(), chosenView);
		}
		else {
			chosenView = spreadViews.get(spread.getLayout().getLayoutId());
		}
		return chosenView;
	}

	public View createHolderView(SpreadType spreadType, Spread spread, int height,
							   int width, boolean isBook) {
		int scaledWidth;
		int scaledHeight = height;
		String orientation = spread.getLayout().getOrientation();
		FrameLayout spreadView = new FrameLayout(mContext);
		// Fits to height first: for a spread type 20 wide and 10 high with height 300, the ratio
		// is 30 and the scaled width is 600.
		float scaleRatio = height / spreadType.getHeight();
		scaledWidth = (int)(spreadType.getWidth() * scaleRatio);
		// A non-zero width overrides the height fit: with width 400 the same spread type gives
		// ratio 20, width 400 and height 200.
		if(width != 0){
			scaleRatio = width / spreadType.getWidth();
			scaledWidth = width;
			scaledHeight = (int) (spreadType.getHeight() * scaleRatio);
		}
		// CHECK IF LANDSCAPE OR PORTRAIT AND SET HEIGHT / WIDTH ACCORDINGLY
		RelativeLayout.LayoutParams mySpreadViewParams;
		// Landscape layouts swap the two scaled dimensions, and item fractions are later
		// multiplied against these swapped values.
		if(orientation != null && orientation.equals("landscape")){
			mySpreadViewParams = new RelativeLayout.LayoutParams(scaledHeight, scaledWidth);
		}
		else {
			mySpreadViewParams = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
		}
		mySpreadViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		spreadView.setLayoutParams(mySpreadViewParams);
		ArrayList<SpreadItemView> spreadItemViews = new ArrayList<>();
		// Sorting reorders the persisted RealmList in place, which Realm only permits inside a
		// write transaction.
		realm.beginTransaction();
		RealmList<LayoutItem> layoutItems = spread.getLayout().getItems();
		Collections.sort(layoutItems, new ZIndexComparator());
		realm.commitTransaction();
		SpreadMetrics spreadMetrics = new SpreadMetrics(spreadType);


		for (LayoutItem layoutItem : layoutItems) {

			// If no spread item carries this layout item's id, the empty new SpreadItem is used as
			// it is.
			SpreadItem spreadItem = new SpreadItem();
			for (int i = 0; i < spread.getItems().size(); i++) {
				SpreadItem tempItem = spread.getItems().get(i);
				if (layoutItem.getItemId().equals(tempItem.getLayoutItemId())) {
					spreadItem = spread.getItems().get(i);
					break;
				}
			}

			SpreadItemView spreadItemView;
			// Starts as a plain blue view; text, photo and shape items replace it, clip art only
			// makes it transparent, and any other kind stays blue.
			spreadItemView = new SpreadItemView(mContext);
			spreadItemView.setBackgroundColor(0xff0000ff);
			if (layoutItem.getLayoutTextItem() != null) {
				spreadItemView = new SpreadTextItemView(mContext, layoutItem,
						spreadMetrics, spreadItem, spread, true);
			} else if (layoutItem.getLayoutPhotoItem() != null) {

				spreadItemView = new LayoutPickerSpreadPhotoItemView(mContext);

				spreadItemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.launchpadGreyColor));

			}else if (layoutItem.getLayoutShapeItem() != null) {

				spreadItemView = new LayoutPickerSpreadPhotoItemView(mContext);
				// Only the first of the shape's background colors is shown, and Color.parseColor
				// throws IllegalArgumentException for a string it cannot parse.
				int bgColor = Color.parseColor((layoutItem.getLayoutShapeItem().getBackgroundColors().first()).getVal());
				spreadItemView.setBackgroundColor(bgColor);

			}
			else if(layoutItem.getLayoutClipArtItem() != null){
				spreadItemView.setBackgroundColor(Color.TRANSPARENT);
			}

			spreadItemView.setDrawMethod(false);
			spreadItemView.setSpreadMetrics(spreadMetrics);
			spreadItemView.setTag(spreadItem.getLayoutItemId());
			
			// Layout coordinates and sizes are copied unscaled here; updateSpreadViewWithItems
			// converts them to pixels.
			spreadItemView.setSpreadX(layoutItem.getxPos());
			spreadItemView.setSpreadY(layoutItem.getyPos());
			spreadItemView.setSpreadWidth(layoutItem.getWidth());
			spreadItemView.setSpreadHeight(layoutItem.getHeight());
			spreadItemViews.add(spreadItemView);
		}

		// Items are added in sorted order, so those with a higher z-index are added later and
		// drawn above lower ones.
		spreadView = updateSpreadViewWithItems(spreadView, spreadItemViews);

		if (isBook) {
			addBorderAroundSpreadView(spreadType, spreadView);
		}

		RelativeLayout spreadViewWrap = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams spreadParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		spreadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		spreadViewWrap.addView(spreadView);

		return spreadViewWrap;
	}

	/**
	 * Places each item by treating its position and size as fractions of the frame's layout-param
	 * width and height, which createHolderView set earlier. For example, x 0.25 and width 0.5 in a
	 * 400-pixel frame give a left margin of 100 and a width of 200. Items are made non-tappable,
	 * and the frame then gets the border drawable.
	 */
	private FrameLayout updateSpreadViewWithItems(FrameLayout spreadView, ArrayList<SpreadItemView> spreadItemViews) {
		for (SpreadItemView item : spreadItemViews) {
			float w = item.getSpreadWidth();
			float h = item.getSpreadHeight();
			float x = item.getSpreadX();
			float y = item.getSpreadY();

			float viewWidth = spreadView.getLayoutParams().width;
			float viewHeight = spreadView.getLayoutParams().height;

			item.setIsTapable(false);
			item.setIsDoubleTapable(false);
			w *= viewWidth;
			h *= viewHeight;
			x *= viewWidth;
			y *= viewHeight;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					(int) w, (int) h);
			params.setMargins((int) x, (int) y, 0, 0);
			spreadView.addView(item, params);
		}
		// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk < 16) {
			spreadView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.spread_view_border));
		} else {
			spreadView
					.setBackground(ContextCompat.getDrawable(mContext, R.drawable.spread_view_border));
		}

		return spreadView;
	}

	/**
	 * Draws vertical 1-pixel spine lines that span the frame's height, positioned from its
	 * layout-param width. Spine offset and spine width are taken as fractions of the spread type's
	 * width, and a zero offset means the middle.
	 */
	public void addBorderAroundSpreadView(SpreadType spreadType, FrameLayout spreadView) {
		float percentOffset = spreadType.getSpineOffset() / spreadType.getWidth();
		if (percentOffset == 0) {
			percentOffset = .5f;
		}
		float offset = percentOffset * spreadView.getWidth();
		float percentWidth = spreadType.getSpineWidth() / spreadType.getWidth();
		int height = spreadView.getLayoutParams().height;
		// With a spine width, two lines bound the spine: frame width 400, offset fraction 0.5 and
		// width fraction 0.05 put the lines at 200 and 220.
		if (percentWidth > 0) {
			View leftView = new View(mContext);
			leftView.setLayoutParams(new LinearLayout.LayoutParams(1, height));
			leftView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spreadBorderColor));

			View rightView = new View(mContext);
			rightView.setLayoutParams(new LinearLayout.LayoutParams(1, height));
			rightView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spreadBorderColor));

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, height);


			int leftLineX = Math.round((spreadView.getLayoutParams().width) * percentOffset);
			int rightLineX = Math.round((spreadView.getLayoutParams().width) * percentWidth) + leftLineX;
			params.setMargins(leftLineX, 0, 0, 0);
			// The FrameLayout params passed to addView carry the left margin that positions each
			// line.
			spreadView.addView(leftView, params);
			FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(1, height);
			rightParams.setMargins(rightLineX, 0, 0, 0);
			spreadView.addView(rightView, rightParams);

		} else {

			// Without a spine width, a single line is drawn at half the frame width.
			View view = new View(mContext);
			view.setLayoutParams(new LinearLayout.LayoutParams(1, height));
			view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spreadBorderColor));

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, height);
			params.setMargins(spreadView.getLayoutParams().width / 2, 0, 0, 0);
			spreadView.addView(view, params);
		}
	}

	public List<Spread> getSpreads() {
		return spreads;
	}

	public void setSpreads(List<Spread> spreads) {
		this.spreads = spreads;
	}

	public HashMap<String, View> getSpreadViews() {
		return spreadViews;
	}

	/**
	 * Orders layout items by ascending z-index, lowest first.
	 */
	public class ZIndexComparator implements Comparator<LayoutItem>
	{
		@Override
		public int compare(LayoutItem left, LayoutItem right)
		{
			return Integer.valueOf(left.getzIndex()).compareTo(right.getzIndex());
		}
	}
}
