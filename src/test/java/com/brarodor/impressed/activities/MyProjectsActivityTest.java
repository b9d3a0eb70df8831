/*
 * Tests the round trip of a saved book through MyProjectsActivity.
 * BookPreviewActivityTest.bookInEditor gives an editor with a book, which is saved when the editor
 * closes. The book is then listed with its product's name and a thumbnail file. It reopens in
 * BookEditActivity with its id and product, and it is deleted from both the list and Realm. setUp
 * registers and logs in a fresh account before each test, so the list holds only this book.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.models.realm.Book;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProjectsActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.registerAndLogIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aBookSavedOnLeavingTheEditorIsListedReopensInTheEditorAndIsDeleted() throws IOException {
        BookEditActivity editor = BookPreviewActivityTest.bookInEditor();
        String bookId = editor.getIntent().getStringExtra("EDIT_ID");
        // Closing the editor saves the book and starts the projects screen, and that intent is
        // used to build the screen below.
        editor.findViewById(R.id.book_edit_close).performClick();
        Intent projects = shadowOf(editor).getNextStartedActivity();
        assertEquals(MyProjectsActivity.class.getName(), projects.getComponent().getClassName());

        // visible() attaches and lays out the list, so getChildAt(0) returns a row that can be
        // clicked.
        MyProjectsActivity screen = Robolectric.buildActivity(MyProjectsActivity.class, projects).setup().visible().get();
        ListView list = (ListView) screen.findViewById(R.id.book_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // a new book has no name of its own, so the row shows its product's
        assertEquals("Photo Book", text(row, R.id.project_name));
        Realm realm = Realm.getDefaultInstance();
        // The stored thumbnail path must point to a real file.
        assertTrue(new File(realm.where(Book.class).equalTo("privateId", bookId).findFirst().getThumbnail()).isFile());

        row.performClick();
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookEditActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(bookId, reopen.getStringExtra("EDIT_ID"));
        assertEquals("101", reopen.getStringExtra("PRODUCT_ID"));
        // Built from the intent the row started, so the editor receives the same EDIT_ID and
        // PRODUCT_ID.
        BookEditActivity reopened = Robolectric.buildActivity(BookEditActivity.class, reopen).setup().visible().get();
        TextView count = (TextView) reopened.findViewById(R.id.current_page_text);
        // the cover and one body photo placed before, of 25 slots (one page was added)
        TestSupport.waitUntil("the book's photos", () -> count.getText().toString().startsWith("2/"));

        // The delete button is on the row already shown, and it empties the adapter without
        // rebuilding the screen.
        row.findViewById(R.id.project_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // The book must also be gone from Realm, not only from the list.
        assertNull(realm.where(Book.class).equalTo("privateId", bookId).findFirst());
    }
}
