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
        assertTrue(editor.isFinishing());
        System.out.println("SCRATCH prints ok");
    }
}
