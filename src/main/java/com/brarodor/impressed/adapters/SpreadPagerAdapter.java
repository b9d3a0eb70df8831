package com.brarodor.impressed.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.dialogs.AddPageDialog;
import com.brarodor.impressed.dialogs.BookFullDialog;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.SpreadManager;
import com.brarodor.impressed.managers.SpreadViewManager;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadType;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
import com.brarodor.impressed.views.SpreadView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the editor's pager: one SpreadView per spread of the print object, fitted into the
 * pager. The spreads are the print object's own Realm list, so the SpreadFragment's inserts and
 * removals show after notifyDataSetChanged. Both view lists run by position: spreadViews is the
 * cache a page is taken from (a null slot is built again), allSpreadViews holds the last view
 * built for each position, for the search for empty photo slots. For a book, position 0 is the
 * cover and the last position is the blank spread without a layout, shown as the page that adds
 * pages.
 */
public class SpreadPagerAdapter extends PagerAdapter {

    private Context mContext;
    private int height;
    private int width;
    private PrintObject printObject;
    private SpreadViewManager spreadViewManager;
    private SpreadManager spreadManager;
    private List<View> spreadViews;
    private List<View> allSpreadViews;

    public SpreadPagerAdapter(Context ctx, int pagerHeight, int pagerWidth, PrintObject printObject) {
        this.mContext = ctx;
        this.height = pagerHeight;
        this.width = pagerWidth;
        this.printObject = printObject;
        this.spreadViewManager = new SpreadViewManager(ctx);
        this.spreadViewManager.setBook(printObject.getBook());
        this.spreadManager = new SpreadManager(ctx);

        spreadViews = new ArrayList<>();
        allSpreadViews = new ArrayList<>();
        for (int i = 0; i < getSpreads().size(); i++) {
            spreadViews.add(null);
            allSpreadViews.add(null);
        }
    }

    @Override
    public int getCount() {
        return getSpreads().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        while (spreadViews.size() <= position) {
            spreadViews.add(null);
        }
        while (allSpreadViews.size() <= position) {
            allSpreadViews.add(null);
        }

        Spread spread = getSpreads().get(position);
        View spreadView = spreadViews.get(position);
        // A cached view is used only while it still shows the spread at this position; inserts
        // before it shift the list.
        if (spreadView == null || !spread.equals(spreadView.getTag())) {
            spreadView = spread.getLayout() == null ? createAddPagesView() : createSpreadView(position, spread);
            spreadView.setTag(spread);
            spreadViews.set(position, spreadView);
            allSpreadViews.set(position, spreadView);
        }

        if (spreadView.getParent() != null) {
            ((ViewGroup) spreadView.getParent()).removeView(spreadView);
        }
        // The spread view carries RelativeLayout params that centre it vertically.
        RelativeLayout page = new RelativeLayout(mContext);
        page.addView(spreadView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is built again after notifyDataSetChanged, from the cache where it is still
     * valid.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * A selection outside the page now shown is cleared.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        SpreadFragment spreadFragment = getSpreadFragment();
        if (spreadFragment != null) {
            spreadFragment.checkSelectedSpreadItem(position);
        }
    }

    /**
     * Fits the spread into the pager. createSpreadView scales by a non-zero width, and a
     * landscape layout shows the spread type turned.
     */
    private SpreadView createSpreadView(int position, Spread spread) {
        SpreadType type = position == 0 && printObject.isBook()
                ? printObject.getBook().getType().getCoverSpreadType()
                : spreadManager.getSpreadTypeFromSpread(spread, printObject.getBook(), printObject.getPrintPack());
        SpreadView spreadView = spreadViewManager.createSpreadView(type, spread, 0, height, fittedWidth(type, spread), printObject.isBook());
        ((RelativeLayout.LayoutParams) spreadView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        return spreadView;
    }

    private int fittedWidth(SpreadType type, Spread spread) {
        boolean landscape = "landscape".equals(spread.getLayout().getOrientation());
        float shownWidth = landscape ? type.getHeight() : type.getWidth();
        float shownHeight = landscape ? type.getWidth() : type.getHeight();
        float scale = Math.min(width / shownWidth, height / shownHeight);
        return (int) (type.getWidth() * scale);
    }

    /**
     * The page of a book's blank last spread: tapping it offers to add a spread, or says the book
     * is at its maximum.
     */
    private SpreadView createAddPagesView() {
        SpreadType type = printObject.getBook().getType().getBookSpreadType();
        float scale = Math.min(width / type.getWidth(), height / type.getHeight());
        SpreadView spreadView = new SpreadView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (type.getWidth() * scale), (int) (type.getHeight() * scale));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        spreadView.setLayoutParams(params);
        spreadView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.spread_view_border));

        TextView label = new TextView(mContext);
        label.setText(R.string.add_pages);
        spreadView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        spreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookEditActivity activity = (BookEditActivity) mContext;
                if (getSpreadFragment().didReachMaxSpreadCount()) {
                    new BookFullDialog().show(activity.getFragmentManager(), "BookFullDialog");
                } else {
                    ProductRegionalInfo info = new ProductManager(activity).currentInformationForProduct(activity.getProduct());
                    Bundle args = new Bundle();
                    args.putFloat("PRICE_PER_SPREAD", info.getBookProductTypeInfo().getExtraSpreadCharge());
                    AddPageDialog addPageDialog = new AddPageDialog();
                    addPageDialog.setArguments(args);
                    addPageDialog.show(activity.getFragmentManager(), "AddPageDialog");
                }
            }
        });
        return spreadView;
    }

    private SpreadFragment getSpreadFragment() {
        return (SpreadFragment) ((BookEditActivity) mContext).getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
    }

    public PrintObject getPrintObject() {
        return printObject;
    }

    public RealmList<Spread> getSpreads() {
        return printObject.getSpreads();
    }

    public List<View> getSpreadViews() {
        return spreadViews;
    }

    public List<View> getAllSpreadViews() {
        return allSpreadViews;
    }
}
