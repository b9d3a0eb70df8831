package com.brarodor.impressed.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.adapters.SpreadPagerAdapter;
import com.brarodor.impressed.backend.BackendServer;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.ProductStateManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.views.SpreadView;
import com.brarodor.impressed.views.SpreadViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorUiScratchTest {
    BackendServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(c.getAsBoolean());
    }

    Intent editIntent(String productId) throws Exception {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        String id;
        if (productId.equals("101")) {
            com.brarodor.impressed.models.realm.BookType bt = new com.brarodor.impressed.parsers.BookTypeParser(activity).parse(new java.io.FileInputStream("stubs/backend/data/book-type-12.xml"));
            realm.beginTransaction();
            com.brarodor.impressed.models.realm.Book book = new com.brarodor.impressed.managers.BookManager(activity).createBlankBook(bt, "");
            realm.copyToRealmOrUpdate(book);
            realm.commitTransaction();
            id = book.getPrivateId();
        } else {
            com.brarodor.impressed.models.realm.PrintType pt = new com.brarodor.impressed.parsers.PrintTypeParser(activity).parse(new java.io.FileInputStream("stubs/backend/data/prints-type-5.xml"));
            realm.beginTransaction();
            com.brarodor.impressed.models.realm.PrintPack pp = new com.brarodor.impressed.managers.PrintPackManager(activity).createPrintPackFromPrintType(pt, true);
            realm.copyToRealmOrUpdate(pp);
            realm.commitTransaction();
            id = pp.getPrivateId();
        }
        return new Intent(activity, BookEditActivity.class).putExtra("EDIT_ID", id).putExtra("PRODUCT_ID", productId);
    }

    @Test
    public void book() throws Exception {
        new SessionManager(activity).setRegionId("4");
        ProductStateManager.getInstance().setState(ProductStateManager.ProductState.NotUpdated);
        new ProductManager(activity).updateProducts(activity, new Intent(activity, Activity.class));
        waitFor(() -> ProductStateManager.getInstance().getState() == ProductStateManager.ProductState.Updated);

        Intent edit = editIntent("101");
        assertEquals(BookEditActivity.class.getName(), edit.getComponent().getClassName());
        BookEditActivity editor = Robolectric.buildActivity(BookEditActivity.class, edit).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        SpreadViewPager pager = (SpreadViewPager) editor.findViewById(R.id.viewpager);
        System.out.println("SCRATCH pager " + pager.getWidth() + "x" + pager.getHeight());
        SpreadPagerAdapter adapter = (SpreadPagerAdapter) pager.getAdapter();
        assertNotNull(adapter);
        System.out.println("SCRATCH count " + adapter.getCount() + " views " + adapter.getAllSpreadViews());
        SpreadView cover = (SpreadView) adapter.getAllSpreadViews().get(0);
        System.out.println("SCRATCH cover " + cover.getLayoutParams().width + "x" + cover.getLayoutParams().height + " children " + cover.getChildCount());
        System.out.println("SCRATCH count text " + ((TextView) editor.findViewById(R.id.current_page_text)).getText());
        pager.setCurrentItem(adapter.getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        SpreadView last = (SpreadView) adapter.getAllSpreadViews().get(adapter.getCount() - 1);
        last.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH add page dialog " + editor.getFragmentManager().findFragmentByTag("AddPageDialog"));
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH msg " + shadowOf(d).getMessage());
        int before = adapter.getCount();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH after add " + before + " -> " + adapter.getCount() + " current " + pager.getCurrentItem());
        View newPage = adapter.getAllSpreadViews().get(before - 1);
        System.out.println("SCRATCH new page children " + ((SpreadView) newPage).getChildCount() + " lastIsAdd " + (((SpreadView) adapter.getAllSpreadViews().get(adapter.getCount() - 1)).getChildAt(0) instanceof TextView));

        java.io.File img = new java.io.File(editor.getFilesDir(), "photo1.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(img)) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(img.getAbsolutePath());
        paths.add(new java.io.File(editor.getFilesDir(), "missing.png").getAbsolutePath());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((SpreadFragment) editor.getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG")).addImageToPhotoSpreadItem(img.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH after place " + ((TextView) editor.findViewById(R.id.current_page_text)).getText());
        com.brarodor.impressed.fragments.PhotosFragment pf = new com.brarodor.impressed.fragments.PhotosFragment();
        java.util.ArrayList<com.brarodor.impressed.fragments.PhotosFragment.ImagePath> ips = new java.util.ArrayList<>();
        ips.add(pf.new ImagePath(img.getAbsolutePath()));
        com.brarodor.impressed.adapters.PhotosAdapter pa = new com.brarodor.impressed.adapters.PhotosAdapter(editor, 0, ips);
        android.view.ViewGroup c0 = (android.view.ViewGroup) pa.getView(0, null, new android.widget.FrameLayout(editor));
        System.out.println("SCRATCH cell tag " + ((com.brarodor.impressed.fragments.PhotosFragment.ImagePath) c0.getTag(R.string.photo_path_key)).getPathOnDevice() + " overlay " + (c0.getChildAt(1).getVisibility() == View.VISIBLE));
        com.brarodor.impressed.views.SpreadPhotoItemView placed = null;
        for (View v : adapter.getAllSpreadViews()) {
            if (v == null) continue;
            SpreadView sv = (SpreadView) v;
            for (int i = 0; i < sv.getChildCount(); i++) {
                if (sv.getChildAt(i) instanceof com.brarodor.impressed.views.SpreadPhotoItemView && ((com.brarodor.impressed.views.SpreadPhotoItemView) sv.getChildAt(i)).getSpreadItem().getSpreadPhotoItem().getPagePhoto() != null) placed = (com.brarodor.impressed.views.SpreadPhotoItemView) sv.getChildAt(i);
            }
        }
        assertNotNull(placed);
        SpreadFragment sf = (SpreadFragment) editor.getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
        sf.setSelectedSpreadPhotoItem(placed);
        editor.openPhotoLightBox(placed, placed.getBleed());
        shadowOf(Looper.getMainLooper()).idle();
        com.brarodor.impressed.views.TouchImageView tiv = (com.brarodor.impressed.views.TouchImageView) editor.findViewById(R.id.light_box_image);
        System.out.println("SCRATCH light box " + tiv.getWidth() + "x" + tiv.getHeight() + " rect " + tiv.getZoomedRect() + " zoom " + tiv.getCurrentZoom());
        tiv.setZoom(2f, 0.9f, 0.5f);
        System.out.println("SCRATCH zoomed rect " + tiv.getZoomedRect() + " focus " + tiv.getScrollPosition());
        editor.findViewById(R.id.light_box_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.brarodor.impressed.models.realm.ViewPort vp = placed.getSpreadItem().getSpreadPhotoItem().getPagePhoto().getViewPort();
        System.out.println("SCRATCH viewport " + vp.getLeft() + "," + vp.getTop() + " " + vp.getWidth() + "x" + vp.getHeight() + " scale " + vp.getScale() + " focus " + vp.getFocusX());

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        SpreadFragment sf2 = (SpreadFragment) editor.getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
        SpreadView page1 = (SpreadView) adapter.getAllSpreadViews().get(1);
        int placedCount = 0;
        for (int i = 0; i < page1.getChildCount(); i++) {
            if (page1.getChildAt(i) instanceof com.brarodor.impressed.views.SpreadPhotoItemView) {
                sf2.setSelectedSpreadPhotoItem((com.brarodor.impressed.views.SpreadPhotoItemView) page1.getChildAt(i));
                sf2.addImageToPhotoSpreadItem(img.getAbsolutePath());
                placedCount++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH page1 placed " + placedCount + " count " + ((TextView) editor.findViewById(R.id.current_page_text)).getText());
        editor.findViewById(R.id.layout_picker_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.brarodor.impressed.models.realm.Layout fewer = null;
        int min = 99;
        for (com.brarodor.impressed.models.realm.Layout l : sf2.getPrintObject().getBook().getType().getAvailableBodyLayouts()) {
            int photos = 0;
            for (com.brarodor.impressed.models.realm.LayoutItem li : l.getItems()) if (li.getLayoutPhotoItem() != null) photos++;
            System.out.println("SCRATCH body layout " + l.getLayoutId() + " photos " + photos);
            if (photos < min) { min = photos; fewer = l; }
        }
        String before2 = sf2.getPrintObject().getSpreads().get(1).getLayout().getLayoutId();
        editor.updateLayoutAtPosition(1, fewer, true);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH changed " + before2 + " -> " + sf2.getPrintObject().getSpreads().get(1).getLayout().getLayoutId() + " view rebuilt " + (adapter.getAllSpreadViews().get(1) != page1));
        editor.findViewById(R.id.use_selected_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog tmd = ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH too many " + editor.getFragmentManager().findFragmentByTag("MANY_PHOTOS"));
        if (editor.getFragmentManager().findFragmentByTag("MANY_PHOTOS") != null) {
            ((android.app.AlertDialog) tmd).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("SCRATCH kept " + sf2.getPrintObject().getSpreads().get(1).getLayout().getLayoutId() + " count " + ((TextView) editor.findViewById(R.id.current_page_text)).getText() + " picker " + editor.findViewById(R.id.layout_picker_content).getVisibility());
        }
        java.util.ArrayList<String> gpaths = new java.util.ArrayList<>();
        gpaths.add(img.getAbsolutePath());
        gpaths.add(new java.io.File(editor.getFilesDir(), "missing.png").getAbsolutePath());
        editor.openPhotoGrid(gpaths, "Camera", "");
        shadowOf(Looper.getMainLooper()).idle();
        com.brarodor.impressed.fragments.PhotosFragment photos = (com.brarodor.impressed.fragments.PhotosFragment) editor.getSupportFragmentManager().findFragmentByTag("PHOTOS_FRAGMENT");
        android.widget.GridView grid = (android.widget.GridView) editor.findViewById(R.id.photo_grid);
        java.util.ArrayList<com.brarodor.impressed.models.sources.URLPhoto> urls = new java.util.ArrayList<>();
        urls.add(new com.brarodor.impressed.models.sources.URLPhoto("http://127.0.0.1:8642/img/book.png", new java.util.Date(1000)));
        urls.add(new com.brarodor.impressed.models.sources.URLPhoto("http://127.0.0.1:8642/img/decal.png", new java.util.Date(2000)));
        photos.onEvent(new com.brarodor.impressed.events.InstagramMediaEvent(new java.util.ArrayList<String>(), false, urls));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH grid " + grid.getAdapter().getCount() + " children " + grid.getChildCount());
        final android.widget.GridView g = grid;
        waitFor(() -> {
            int real = 0;
            for (int i = 0; i < g.getChildCount(); i++) {
                Object t = g.getChildAt(i).getTag(R.string.photo_path_key);
                if (t != null && !((com.brarodor.impressed.fragments.PhotosFragment.ImagePath) t).getPathOnDevice().equals("placeholder")) real++;
            }
            return real == 3;
        });
        for (int i = 0; i < grid.getChildCount(); i++) System.out.println("SCRATCH cell " + i + " " + ((com.brarodor.impressed.fragments.PhotosFragment.ImagePath) grid.getChildAt(i).getTag(R.string.photo_path_key)).getPathOnDevice());
        editor.findViewById(R.id.book_edit_close).performClick();
        System.out.println("SCRATCH close -> " + shadowOf(editor).getNextStartedActivity());
        System.out.println("SCRATCH all ok");
    }

    @Test
    public void prints() throws Exception {
        new SessionManager(activity).setRegionId("4");
        ProductStateManager.getInstance().setState(ProductStateManager.ProductState.NotUpdated);
        new ProductManager(activity).updateProducts(activity, new Intent(activity, Activity.class));
        waitFor(() -> ProductStateManager.getInstance().getState() == ProductStateManager.ProductState.Updated);
        Intent edit = editIntent("102");
        BookEditActivity editor = Robolectric.buildActivity(BookEditActivity.class, edit).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        SpreadViewPager pager = (SpreadViewPager) editor.findViewById(R.id.viewpager);
        SpreadPagerAdapter adapter = (SpreadPagerAdapter) pager.getAdapter();
        System.out.println("SCRATCH prints count " + adapter.getCount() + " " + adapter.getAllSpreadViews());
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH abandon " + shadowOf(d).getTitle());
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        System.out.println("SCRATCH prints ok");
    }
}
