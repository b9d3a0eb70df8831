/*
 * Shows the layouts available for one book or print pack as a single-choice list and highlights
 * the current one with a red border. onActivityCreated loads the Book, or else the PrintPack,
 * named by the "EDIT_ID" argument, and turns its layouts into Spread rows through getSpreads. The
 * host calls setCurrentSpread when the edited page changes; for books this swaps between cover and
 * body layouts when crossing spread 0. A tap re-borders the rows and reports the chosen layout
 * back to BookEditActivity. setLayoutPickerItemHeight must be called before onActivityCreated,
 * because the adapter's row height is computed there.
 */
package com.brarodor.impressed.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.adapters.LayoutPickerAdapter;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.SpreadManager;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadType;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;

public class LayoutPickerFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();
    private View rootView;
    private ListView listView;
    /**
     * Set by the host through setLayoutPickerItemHeight; if it is left at 0 the row height passed
     * to the adapter is 0.
     */
    private int layoutPickerItemHeight;
    private LayoutPickerAdapter layoutPickerAdapter;
    private Realm realm;
    /**
     * Row for the layout named by layoutId, highlighted by selectLayoutView.
     */
    private View currentLayout;
    private ArrayList<Spread> spreads;
    /**
     * Starts at -1, which getLayoutsAndSpreadTypeForBook treats like any non-zero index, so a book
     * first shows body layouts.
     */
    private int currentSpread = -1;
    private PrintObject printObject;
    /**
     * Id of the layout currently used on the edited spread, set by setCurrentSpread and looked up
     * in the adapter's row map.
     */
    private String layoutId;
    /**
     * Set to true by setCurrentSpread, passed to the host on the next tap, then cleared, so only
     * the first tap after a page change sends true.
     */
    private boolean getItems;
    /**
     * Row the user last tapped, which carries the red border until another row is chosen.
     */
    private View selectedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_layout_picker, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires an arguments bundle; without "EDIT_ID" the id stays empty and the lookups run
        // with that value.
        Bundle bundle = getArguments();
        String privateId = "";
        if (bundle.containsKey("EDIT_ID")) {
            privateId = bundle.getString("EDIT_ID");
        }

        realm = Realm.getDefaultInstance();

        Pair<SpreadType, RealmList<Layout>> layoutAndSpreadType;

        printObject = new PrintObject();
        Book book = realm.where(Book.class).equalTo("privateId", privateId).findFirst();
        if (book != null) {
            printObject.setBook(book);
            layoutAndSpreadType = getLayoutsAndSpreadTypeForBook(book, currentSpread);
        } else {
            // When no Book has this id, a PrintPack with it is assumed to exist; its type supplies
            // both the spread type and the layouts.
            PrintPack printPack = realm.where(PrintPack.class).equalTo("privateId", privateId).findFirst();
            printObject.setPrintPack(printPack);
            layoutAndSpreadType = new Pair<>(printPack.getType().getSpreadType(), printPack.getType().getAvailableLayouts());
        }

        spreads = getSpreads(layoutAndSpreadType.first, layoutAndSpreadType.second);

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        listView = (ListView) rootView.findViewById(R.id.layout_picker_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Rows are shorter than the item height by a factor of 1.75; for example 350 px gives
        // Math.round(200.0) = 200.
        int height = Math.round(layoutPickerItemHeight / 1.75f);

        layoutPickerAdapter = new LayoutPickerAdapter(spreads, getActivity(), 0, height, book);

        listView.setAdapter(layoutPickerAdapter);

        selectLayoutView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                View spreadView = getSpreadViewLayoutFromListViewlayout(view);
                // Clears both the tapped border and the current-layout border before the new row
                // is marked.
                deselectCurrentLayout();


                if (selectedView != null && selectedView != spreadView) {
                    // setBackground exists only from JELLY_BEAN (API 16); older versions fall back
                    // to setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        selectedView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
                    } else {
                        selectedView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
                    }
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    spreadView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.red_border));
                } else {
                    spreadView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.red_border));
                }

                selectedView = spreadView;
                Spread spread = spreads.get(position);

                HashMap<String, String> params = new HashMap<>();
                params.put("Layout Id", spread.getLayout().getLayoutId());
                AnalyticsHelper.logEvent("LAYOUT_PICKER_TAP_LAYOUT", params);

                ((BookEditActivity) getActivity()).updateLayoutAtPosition(currentSpread, spread.getLayout(), getItems);
                getItems = false;

                Log.v(TAG, "Position: " + position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    public void setLayoutPickerItemHeight(int layoutPickerItemHeight) {
        this.layoutPickerItemHeight = layoutPickerItemHeight;
    }

    /**
     * Each list row is a ViewGroup whose first child is the spread view that takes the border
     * drawable.
     */
    private View getSpreadViewLayoutFromListViewlayout(View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        return viewGroup.getChildAt(0);
    }

    /**
     * Marks the row whose key in the adapter's spread-view map is layoutId, then resets the
     * previously tapped row if it is a different view.
     */
    public void selectLayoutView() {
        currentLayout = layoutPickerAdapter.getSpreadViews().get(layoutId);
        if (currentLayout != null) {
            currentLayout = getSpreadViewLayoutFromListViewlayout(currentLayout);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                currentLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.red_border));
            } else {
                currentLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.red_border));
            }
        }
        if (selectedView != null && selectedView != currentLayout) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                selectedView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
            } else {
                selectedView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
            }
        }
    }

    public void deselectCurrentLayout() {
        if (selectedView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                selectedView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
            } else {
                selectedView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
            }
        }
        if (currentLayout != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                currentLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
            } else {
                currentLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.spread_view_border));
            }
        }
    }

    /**
     * For a book, the list is rebuilt only when crossing between the cover (spread 0) and the
     * body: 0 to 3 reloads body layouts and 4 to 0 reloads cover layouts, while 2 to 5 only moves
     * the highlight. Print packs never reload here. The local getItems decides the reload; the
     * field is always set to true for the next tap.
     */
    public void setCurrentSpread(int position, String layoutId, boolean isBook) {

        boolean getItems = false;
        this.getItems = true;
        this.layoutId = layoutId;
        if ((isBook && currentSpread == 0 && position != 0) || (isBook && currentSpread > 0 && position == 0)) {
            getItems = true;
        }
        currentSpread = position;
        // Before onActivityCreated there is no adapter, so the highlight is skipped and only the
        // state is stored.
        if (layoutPickerAdapter != null) {
            deselectCurrentLayout();
            selectLayoutView();
        }

        if (getItems) {

            // Clears the old list before getSpreads builds a new one, then the adapter's own list
            // is emptied and replaced, and the rows are redrawn.
            spreads.clear();

            Pair<SpreadType, RealmList<Layout>> layoutAndSpreadType;

            if (printObject.isBook()) {
                layoutAndSpreadType = getLayoutsAndSpreadTypeForBook(printObject.getBook(), position);
            } else {
                PrintPack printPack = printObject.getPrintPack();
                layoutAndSpreadType = new Pair<>(printPack.getType().getSpreadType(), printPack.getType().getAvailableLayouts());
            }

            spreads = getSpreads(layoutAndSpreadType.first, layoutAndSpreadType.second);

            layoutPickerAdapter.getSpreads().clear();
            layoutPickerAdapter.setSpreads(spreads);
            layoutPickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Spread 0 is the cover; any other index, including the initial -1, selects the body layouts
     * and the book spread type.
     */
    private Pair<SpreadType, RealmList<Layout>> getLayoutsAndSpreadTypeForBook(Book book, int currentSpread) {
        RealmList<Layout> layouts;
        SpreadType spreadType;
        if (currentSpread != 0) {
            layouts = book.getType().getAvailableBodyLayouts();
            spreadType = book.getType().getBookSpreadType();
        } else {
            layouts = book.getType().getAvailableCoverLayouts();
            spreadType = book.getType().getCoverSpreadType();
        }

        return new Pair<>(spreadType, layouts);
    }

    /**
     * Runs one transaction per layout. It reuses the first stored Spread whose layout has the same
     * id, or builds one with SpreadManager and copies it into Realm, and overwrites its spread
     * type. A reused Spread therefore takes the type of the most recent call.
     */
    private ArrayList<Spread> getSpreads(SpreadType spreadType, RealmList<Layout> layouts) {
        ArrayList<Spread> spreads = new ArrayList<>();
        SpreadManager spreadManager = new SpreadManager(getActivity());

        Spread spread;

        for (Layout layout :
                layouts) {
            spread = realm.where(Spread.class).equalTo("layout.layoutId", layout.getLayoutId()).findFirst();
            realm.beginTransaction();
            if (spread == null) {
                spread = spreadManager.spreadWithLayout(layout);
                spread = realm.copyToRealm(spread);
            }
            spread.setSpreadType(spreadType);
            realm.commitTransaction();

            spreads.add(spread);
        }
        return spreads;
    }
}
