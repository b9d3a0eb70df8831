/*
 * Robolectric tests of the text light box. The first opens it from the book editor and hands its
 * result back to the editor. The second opens it on its own, with extras built by limits, to check
 * how typed input is cut. lightBox builds a visible activity from any intent. type inserts at the
 * cursor the way a keyboard does, so the field handles the text as typed input, not as text set in
 * one go.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.activities.BookEditActivityTest.itemView;
import static com.brarodor.impressed.activities.BookEditActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.views.SpreadTextItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Editing a text item of a spread in the text light box. */
@RunWith(RobolectricTestRunner.class)
public class TextLightBoxActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** Types as the keyboard does: the text goes in at the cursor. */
    private static void type(EditText field, String text) {
        // Moving the cursor to the end first makes each call append after the existing text.
        field.setSelection(field.length());
        field.getText().insert(field.getSelectionEnd(), text);
    }

    private static TextLightBoxActivity lightBox(Intent intent) {
        return Robolectric.buildActivity(TextLightBoxActivity.class, intent).setup().visible().get();
    }

    @Test
    public void editedTextComesBackOntoTheSpread() {
        ActivityController<BookEditActivity> controller = TestSupport.openEditor("101");
        BookEditActivity editor = controller.get();
        SpreadTextItemView title = itemView(editor, 0, SpreadTextItemView.class, 0);
        // Selecting the item and then pressing edit makes the editor start the light box for a
        // result.
        tap(title);
        editor.findViewById(R.id.edit_selected_item).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        // The length limit travels as an extra; for this title item it is 30.
        assertEquals(30, edit.intent.getIntExtra("LIGHT_BOX_MAX_LENGTH", 0));

        TextLightBoxActivity lightBox = lightBox(edit.intent);
        type((EditText) lightBox.findViewById(R.id.light_box_text_edit), "Our summer");
        lightBox.findViewById(R.id.light_box_done).performClick();
        // The editor is given the same request intent and result code through receiveResult, just
        // as onActivityResult would get them; the title must then show the new text both in its
        // view and in its stored spread item.
        assertEquals(2356, shadowOf(lightBox).getResultCode());
        shadowOf(editor).receiveResult(edit.intent, 2356, shadowOf(lightBox).getResultIntent());

        assertEquals("Our summer", title.getText());
        assertEquals("Our summer", title.getSpreadItem().getSpreadTextItem().getText());
        // The editor is torn down explicitly, through pause, stop and destroy in that order.
        controller.pause().stop().destroy();
    }

    private static Intent limits(String caseRule, int maxLength, int maxLines) {
        return new Intent().putExtra("LIGHT_BOX_TEXT", "").putExtra("LIGHT_BOX_FONT", "fonts/Roboto-Regular.ttf")
                .putExtra("LIGHT_BOX_CASE_RULE", caseRule).putExtra("LIGHT_BOX_MAX_LENGTH", maxLength)
                .putExtra("LIGHT_BOX_MAX_LINES", maxLines).putExtra("LIGHT_BOX_TEXT_WIDTH", 10000)
                .putExtra("LIGHT_BOX_FONT_SIZE", 12f).putExtra("LIGHT_BOX_SCALE", 1f);
    }

    @Test
    public void anOverLongTextIsCutToTheLimits() {
        EditText caps = (EditText) lightBox(limits("CAPS_ONLY", 10, 1)).findViewById(R.id.light_box_text_edit);
        // symbols are refused, capitals forced, and the length kept to the limit
        type(caps, "Hi \uD83D\uDE00");
        // With "Hi " followed by an emoji, the whole insert is refused and the field stays empty,
        // not "HI ".
        assertEquals("", caps.getText().toString());
        type(caps, "hello world again");
        // "hello world again" has 17 characters; it is forced to capitals and cut to the first 10,
        // leaving "HELLO WORL".
        assertEquals("HELLO WORL", caps.getText().toString());

        EditText twoLines = (EditText) lightBox(limits("MIXED", 60, 2)).findViewById(R.id.light_box_text_edit);
        type(twoLines, "one\ntwo\nthree");
        // A limit of two lines drops the second newline and everything after it, so
        // "one\ntwo\nthree" becomes "one\ntwo".
        assertEquals("one\ntwo", twoLines.getText().toString());
    }
}
