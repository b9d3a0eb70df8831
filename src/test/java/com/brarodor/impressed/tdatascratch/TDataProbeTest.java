package com.brarodor.impressed.tdatascratch;

import static org.junit.Assert.*;

import android.content.Context;

import com.brarodor.impressed.managers.*;
import com.brarodor.impressed.models.realm.*;
import com.brarodor.impressed.models.realm.cart.*;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TDataProbeTest {
    @Test
    public void probe() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        java.lang.reflect.Method m = Class.forName("com.brarodor.impressed.managers.BookManagerTest").getDeclaredMethod("storeBlankBook", Context.class, String.class);
        m.setAccessible(true);
        String bt = (String) getField("com.brarodor.impressed.managers.BookManagerTest", "BOOK_TYPE");
        Book a = (Book) m.invoke(null, context, bt);
        Book b = (Book) m.invoke(null, context, bt);
        // sort managed list in place
        Layout title = a.getTitleSpread().getLayout();
        realm.beginTransaction();
        Collections.sort(title.getItems(), new Comparator<LayoutItem>() {
            public int compare(LayoutItem x, LayoutItem y) { return y.getItemId().compareTo(x.getItemId()); }
        });
        realm.commitTransaction();
        System.out.println("PROBE sorted: " + title.getItems().get(0).getItemId() + " " + title.getItems().get(4).getItemId());
        assertEquals("T1-sub", title.getItems().get(0).getItemId());
        // spread type lookup as SpreadManager does (identity compare on title)
        SpreadManager sm = new SpreadManager(context);
        System.out.println("PROBE spreadtype title: " + sm.getSpreadTypeFromSpread(a.getTitleSpread(), a, null));
        System.out.println("PROBE spreadtype cover: " + sm.getSpreadTypeFromSpread(a.getCoverSpread(), a, null));
        System.out.println("PROBE spreadtype body: " + sm.getSpreadTypeFromSpread(a.getSpreads().get(0), a, null));
        // thumbnail + delete
        realm.beginTransaction();
        a.setThumbnail("/x.png"); b.setThumbnail("/y.png");
        realm.commitTransaction();
        RealmResults<Book> res = realm.where(Book.class).isNotNull("thumbnail").findAll();
        assertEquals(2, res.size());
        realm.beginTransaction();
        a.removeFromRealm();
        realm.commitTransaction();
        assertEquals(1, realm.where(Book.class).isNotNull("thumbnail").findAll().size());
        assertEquals(1, realm.where(Book.class).findAll().size());
        System.out.println("PROBE res after delete: " + res.size());
        // tray photos null then set
        realm.beginTransaction();
        System.out.println("PROBE tray: " + b.getTrayPhotos());
        b.setTrayPhotos(new RealmList<Photo>());
        System.out.println("PROBE tray2: " + b.getTrayPhotos().size());
        realm.commitTransaction();
        // copyToRealmOrUpdate of a managed book: no-op
        realm.beginTransaction();
        Book same = realm.copyToRealmOrUpdate(b);
        realm.commitTransaction();
        assertEquals(b.getPrivateId(), same.getPrivateId());
        // Order session
        OrderSessionManager osm = new OrderSessionManager(context, null);
        OrderSession os = osm.currentOrderSession();
        OrderSession os2 = new OrderSessionManager(context, null).currentOrderSession();
        assertEquals(os.getId(), os2.getId());
        System.out.println("PROBE price: " + osm.getPrice());
        // where on boolean/int?
        System.out.println("PROBE done");
    }
    static Object getField(String c, String f) throws Exception {
        java.lang.reflect.Field fl = Class.forName(c).getDeclaredField(f); fl.setAccessible(true); return fl.get(null);
    }
}
