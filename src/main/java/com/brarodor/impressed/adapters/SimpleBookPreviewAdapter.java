package com.brarodor.impressed.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookPreviewActivity;
import com.brarodor.impressed.views.SpreadView;

import java.util.ArrayList;

/**
 * The preview's rows: the cover, the title spread, then the body spreads, each a SpreadView built
 * by the activity. A body row swipes open to a delete button while the book has more spreads than
 * its type's default count; row p is the book's spread p - 2.
 */
public class SimpleBookPreviewAdapter extends BaseSwipeAdapter {

    private final ArrayList<SpreadView> spreadViews;
    private final int defaultSpreadCount;

    public SimpleBookPreviewAdapter(ArrayList<SpreadView> spreadViews, int defaultSpreadCount) {
        this.spreadViews = spreadViews;
        this.defaultSpreadCount = defaultSpreadCount;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_spread, parent, false);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        SpreadView spreadView = spreadViews.get(position);
        // The spread views were made with the preview activity as their context.
        final BookPreviewActivity activity = (BookPreviewActivity) spreadView.getContext();
        if (spreadView.hasWarning()) {
            activity.displayWarningToolbar();
        }

        // A view has one parent: a recycled row still holds another spread, and this spread may
        // still sit in another row.
        FrameLayout container = (FrameLayout) convertView.findViewById(R.id.spread_frame);
        container.removeAllViews();
        if (spreadView.getParent() != null) {
            ((ViewGroup) spreadView.getParent()).removeView(spreadView);
        }
        container.getLayoutParams().height = spreadView.getLayoutParams().height;
        container.addView(spreadView);

        // The cover and title rows never swipe; body rows only while deleting leaves at least the
        // default spread count.
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_layout);
        swipeLayout.setSwipeEnabled(position > 1 && spreadViews.size() - 2 > defaultSpreadCount);

        convertView.findViewById(R.id.delete_spread_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllItems();
                activity.removeSpreadView(position);
            }
        });
    }

    @Override
    public int getCount() {
        return spreadViews.size();
    }

    @Override
    public SpreadView getItem(int position) {
        return spreadViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
