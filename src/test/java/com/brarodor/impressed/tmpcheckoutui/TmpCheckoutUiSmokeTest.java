package com.brarodor.impressed.tmpcheckoutui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.activities.MyProjectsActivity;
import com.brarodor.impressed.activities.checkout.CreditCardActivity;
import com.brarodor.impressed.activities.checkout.ShippingActivity;
import com.brarodor.impressed.adapters.BillingFragmentPagerAdapter;
import com.brarodor.impressed.fragments.SameAsShippingFragment;
import com.brarodor.impressed.fragments.BillingFragment;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.ShippingQuote;
import com.brarodor.impressed.models.realm.products.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TmpCheckoutUiSmokeTest {

    @Test
    public void shipping() {
        OrderSession os = OrderSessionManager.getInstance(RuntimeEnvironment.getApplication()).currentOrderSession();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ShippingQuote a = realm.createObject(ShippingQuote.class); a.setName("Standard"); a.setPrice(5f);
        ShippingQuote b = realm.createObject(ShippingQuote.class); b.setName("Express"); b.setPrice(15.5f);
        os.getAvailiableShippingQuotes().add(a); os.getAvailiableShippingQuotes().add(b);
        realm.commitTransaction();
        ShippingActivity act = Robolectric.buildActivity(ShippingActivity.class).setup().get();
        ListView list = (ListView) act.findViewById(R.id.shipping_list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("$15.50", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
        shadowOf(list).performItemClick(1);
        assertEquals("Express", os.getShippingQuote().getName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void creditCard() {
        OrderSession os = OrderSessionManager.getInstance(RuntimeEnvironment.getApplication()).currentOrderSession();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ContactAddress addr = realm.createObject(ContactAddress.class);
        addr.setFirstName("Ann"); addr.setAddress1("1 Road"); addr.setAddress2(""); addr.setCity("Town"); addr.setState("CA"); addr.setPostalCode("90210"); addr.setCountry("USA"); addr.setIsAddressValid(true);
        os.setToAddress(addr);
        os.setUserSameAddressForBilling(true);
        realm.commitTransaction();
        CreditCardActivity act = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) act.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Same as shipping", tabs.getTabAt(0).getText().toString());
        ViewPager vp = (ViewPager) act.findViewById(R.id.viewpager);
        BillingFragmentPagerAdapter ad = (BillingFragmentPagerAdapter) vp.getAdapter();
        assertTrue(ad.getRegisteredFragment(0) instanceof SameAsShippingFragment);
        assertTrue(ad.getRegisteredFragment(1) instanceof BillingFragment);
        EditText num = (EditText) act.findViewById(R.id.credit_card_number);
        num.setText("4242424242424241");
        assertEquals("4242 4242 4242 4241", num.getText().toString());
    }

    @Test
    public void projects() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        BookType bt = realm.createObject(BookType.class); bt.setBookTypeId("48");
        Product p = realm.createObject(Product.class); p.setProductId("7"); p.setTypeId("48"); p.setName("Photo Book");
        Book book = realm.createObject(Book.class); book.setPrivateId("b1"); book.setType(bt); book.setName(""); book.setThumbnail("/tmp/nothing.png");
        realm.commitTransaction();
        MyProjectsActivity act = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        ListView list = (ListView) act.findViewById(R.id.book_list);
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        assertEquals("Photo Book", ((TextView) list.getChildAt(0).findViewById(R.id.project_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(BookEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b1", started.getStringExtra("EDIT_ID"));
        assertEquals("7", started.getStringExtra("PRODUCT_ID"));
        list.getChildAt(0).findViewById(R.id.project_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertNull(realm.where(Book.class).equalTo("privateId", "b1").findFirst());
    }
}
