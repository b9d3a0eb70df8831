/*
 * Checks how LayoutItemManager judges an item's dependant actions against a stored title spread.
 * The spread comes from the blank book that BookManagerTest stores. The test edits the spread's
 * items in Realm transactions between checks. Layout items 3 and 4 depend on the text of spread
 * item 2 and the shape of spread item 0, joined by AND and by OR as the inline comment says.
 */
package com.brarodor.impressed.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.Spread;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutItemManagerTest {

    @Test
    public void anItemWithAHiddenActionShowsOnlyWhileItsParsedDependenciesHold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Book book = BookManagerTest.storeBlankBook(context, BookManagerTest.BOOK_TYPE);
        Spread title = book.getTitleSpread();
        Layout layout = title.getLayout();
        LayoutItemManager layoutItemManager = new LayoutItemManager(context);

        // as SpreadItemView decides whether to draw an item: the band needs the subtitle's text (AND),
        // the dot the subtitle's text or the red shape (OR)
        assertFalse(layoutItemManager.shouldShowOnSpread(layout.getItems().get(3).getDependantActions(), title));
        assertTrue(layoutItemManager.shouldShowOnSpread(layout.getItems().get(4).getDependantActions(), title));

        Realm realm = Realm.getDefaultInstance();
        // Realm lets managed objects change only inside a write transaction, so each edit is
        // wrapped in begin and commit before the next check reads it.
        realm.beginTransaction();
        title.getItems().get(2).getSpreadTextItem().setText("Summer");
        realm.commitTransaction();
        assertTrue(layoutItemManager.shouldShowOnSpread(layout.getItems().get(3).getDependantActions(), title));

        realm.beginTransaction();
        title.getItems().get(0).getSpreadShapeItem().setBackgroundColor("#ff0000ff");
        title.getItems().get(2).getSpreadTextItem().setText("");
        realm.commitTransaction();
        // Both edits share one transaction, so this check sees the cleared subtitle and the
        // recoloured shape together; the OR item is expected hidden with this colour and no text.
        assertFalse(layoutItemManager.shouldShowOnSpread(layout.getItems().get(4).getDependantActions(), title));
    }
}
