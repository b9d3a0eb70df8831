/*
 * Shows a list of prebuilt SpreadView objects in a RecyclerView, one per row, where rows flagged
 * as footer get add-page and preview buttons instead of a spread frame with swipe. Each bind moves
 * the row's SpreadView out of any earlier parent into the holder's frame and copies its height to
 * the frame. Normal rows use a SwipeLayout exposing a delete button. Deleting removes the item at
 * the same index from both the view list and the Realm spread list inside a write transaction, so
 * the two lists must stay index-aligned. Swiping and adding are gated by the view count minus 3,
 * checked against the min and max spread counts.
 */
package com.brarodor.impressed.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.brarodor.impressed.Constants;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookPreviewActivity;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.views.SpreadView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class BookPreviewAdapter extends RecyclerView.Adapter<BookPreviewAdapter.ViewHolder> {

    /**
     * Default Realm instance opened here; every removal from mSpreads is wrapped in a transaction
     * on it.
     */
    private Realm realm;
    private RealmList<Spread> mSpreads;
    /**
     * Drives the adapter: item count, view types and bound views all come from this list, not from
     * mSpreads.
     */
    private ArrayList<SpreadView> mSpreadViews;
    private int maxSpreadCount;
    private int minSpreadCount;

    public BookPreviewAdapter(Context context, RealmList<Spread> spreads, ArrayList<SpreadView> spreadViews, int maxSpreadCount, int minSpreadCount) {
        realm = Realm.getDefaultInstance();
        mSpreads = spreads;
        mSpreadViews = spreadViews;
        this.maxSpreadCount = maxSpreadCount;
        this.minSpreadCount = minSpreadCount;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SpreadView spreadView = mSpreadViews.get(position);
        // Binding any spread with a warning shows the warning toolbar, which assumes the
        // RecyclerView's context is a BookPreviewActivity.
        if (spreadView.hasWarning()) {
            ((BookPreviewActivity) holder.itemView.getContext()).displayWarningToolbar();
        }
        // A View can have only one parent, so a SpreadView still attached to a row from an earlier
        // bind is detached first; otherwise addView below would throw.
        if (spreadView.getParent() != null) {
            ((ViewGroup) spreadView.getParent()).removeView(spreadView);
        }

        FrameLayout container = holder.spreadContainer;
        // Only normal rows are emptied before adding; footer rows add into their frame without
        // clearing it first.
        if (holder.viewType == VIEW_TYPES.Normal) {
            container.removeAllViews();
        }
        // Re-evaluated on every bind because the view count may have changed since the holder was
        // created; footer holders have no swipe layout, so this does nothing for them.
        holder.toggleSwipe();
        // The frame takes the spread view's own layout height, so rows of different heights size
        // correctly.
        container.getLayoutParams().height = spreadView.getLayoutParams().height;
        container.addView(spreadView);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned constant is passed to onCreateViewHolder to pick the layout.
        return mSpreadViews.get(position).isFooter() ? VIEW_TYPES.Footer : VIEW_TYPES.Normal;
    }

    @Override
    public BookPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder vh;

        switch (viewType) {
            case VIEW_TYPES.Normal:
                View spreadRowView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_preview_spread, viewGroup, false);
                // The current view count is passed in so the constructor can set the initial swipe
                // state.
                vh = new BookPreviewAdapter.ViewHolder(spreadRowView, VIEW_TYPES.Normal, mSpreadViews.size(), maxSpreadCount, minSpreadCount);
                break;
            case VIEW_TYPES.Footer:
                View footerView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_footer_spread, viewGroup, false);
                vh = new BookPreviewAdapter.ViewHolder(footerView, VIEW_TYPES.Footer, mSpreadViews.size(), maxSpreadCount, minSpreadCount);
                break;
            // Any unknown type falls back to a normal spread row.
            default:
                View defaultView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_preview_spread, viewGroup, false);
                vh = new BookPreviewAdapter.ViewHolder(defaultView, VIEW_TYPES.Normal, mSpreadViews.size(), maxSpreadCount, minSpreadCount);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        return mSpreadViews.size();
    }


    /**
     * Removes from mSpreadViews first, then from the managed RealmList inside a transaction as
     * Realm requires for writes; notifyDataSetChanged then rebinds every row, rerunning
     * toggleSwipe with the smaller count.
     */
    public void removeSpreadView(int position) {
        mSpreadViews.remove(position);
        realm.beginTransaction();
        mSpreads.remove(position);
        realm.commitTransaction();
        notifyDataSetChanged();
    }

    private class VIEW_TYPES {
        public static final int Normal = 2;
        public static final int Footer = 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout spreadContainer;
        LinearLayout addPageButton;
        LinearLayout previewBookButton;
        /**
         * Read by onBindViewHolder to decide whether the frame is cleared before adding the
         * spread.
         */
        int viewType;
        private int mSpreadViewsSize;
        Button deleteSpread;
        SwipeLayout swipeLayout;

        /**
         * Enables left and right swipe only while the view count less 3 exceeds minSpreadCount;
         * e.g. with minSpreadCount 4, 8 views gives 5 and allows swiping, while 7 views gives 4
         * and blocks it.
         */
        public void toggleSwipe() {
            if (swipeLayout != null) {
                //exclude footer from spread count
                if ((mSpreadViews.size() - 3) <= minSpreadCount) {
                    swipeLayout.setLeftSwipeEnabled(false);
                    swipeLayout.setRightSwipeEnabled(false);
                } else {
                    swipeLayout.setLeftSwipeEnabled(true);
                    swipeLayout.setRightSwipeEnabled(true);
                }
            }
        }

        public ViewHolder(View itemView, int viewType, int spreadViewsSize, final int maxSpreadCount, final int minSpreadCount) {
            super(itemView);

            this.viewType = viewType;
            mSpreadViewsSize = spreadViewsSize;
            spreadContainer = (FrameLayout) itemView.findViewById(R.id.spread_frame);

            switch (viewType) {
                case VIEW_TYPES.Normal:
                    swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
                    deleteSpread = (Button) itemView.findViewById(R.id.delete_spread_button);
                    // The lock at creation turns off all four directions; toggleSwipe later
                    // changes only left and right.
                    if ((spreadViewsSize - 3) <= minSpreadCount) {
                        swipeLayout.setLeftSwipeEnabled(false);
                        swipeLayout.setBottomSwipeEnabled(false);
                        swipeLayout.setTopSwipeEnabled(false);
                        swipeLayout.setRightSwipeEnabled(false);
                    }
                    deleteSpread.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getAdapterPosition returns NO_POSITION while the holder is not bound
                            // to a current position, so the check keeps removeSpreadView from
                            // being called with -1.
                            int position = getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                removeSpreadView(position);
                            }
                            Log.v("HELLO", "Clicked delete");
                        }
                    });
                    break;
                case VIEW_TYPES.Footer:
                    addPageButton = (LinearLayout) itemView.findViewById(R.id.add_page_button);
                    addPageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adding is allowed only below maxSpreadCount; e.g. with
                            // maxSpreadCount 10, 13 views gives 10 and the tap does nothing, while
                            // 12 views gives 9 and closes the preview with ADD_SPREAD_CLOSE.
                            int spreadCount = mSpreadViews.size() - 3;
                            if (spreadCount < maxSpreadCount) {
                                // The button's context is cast, so the footer must be inflated
                                // within a BookPreviewActivity.
                                BookPreviewActivity previewActivity = (BookPreviewActivity) v.getContext();
                                previewActivity.closePreview(Constants.ADD_SPREAD_CLOSE);
                            }
                        }
                    });

                    previewBookButton = (LinearLayout) itemView.findViewById(R.id.preview_book_button);
                    previewBookButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
            }
        }
    }


}
