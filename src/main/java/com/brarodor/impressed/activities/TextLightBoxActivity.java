/*
 * Shows a full-screen editor for one piece of text and returns the edited string to the caller.
 * onCreate reads the starting text, font asset path, case rule, length and line limits, pixel
 * width, font size and scale from the intent extras, then sets up the EditText with input filters,
 * a typeface and a TextWatcher. After each change the watcher measures the text at the given font
 * size and sends a delete key event whenever the text breaks the line, length or width limits. The
 * done button passes the text back with Constants.TEXT_RESULT, while the close button finishes
 * without calling setResult.
 */
package com.brarodor.impressed.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.brarodor.impressed.Constants;
import com.brarodor.impressed.R;
import com.brarodor.impressed.models.enums.CaseRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Lightbox for editing one text field. Font, case rule and size limits come from the intent
 * extras. The edited text goes back under "LIGHT_BOX_TEXT" with result code TEXT_RESULT.
 */
public class TextLightBoxActivity extends AppCompatActivity
{
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Starts as the text from the extras and is overwritten with the edited text when done is
     * tapped.
     */
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "OnCreate");
        setContentView(R.layout.activity_text_light_box);
        // The caller must supply an extras bundle that holds the font path and case rule, since
        // both strings are used without a null check; a missing int or float extra reads as 0.
        Bundle bundle = getIntent().getExtras();
        text = bundle.getString("LIGHT_BOX_TEXT");
        String fontPath =  bundle.getString("LIGHT_BOX_FONT");
        String caseRule = bundle.getString("LIGHT_BOX_CASE_RULE");
        final int maxLength = bundle.getInt("LIGHT_BOX_MAX_LENGTH");
        final int maxLines = bundle.getInt("LIGHT_BOX_MAX_LINES");
        // Measured text is compared against width*scale, and size is used only for measuring, not
        // for display; for example, width 200 and scale 1.5 allow 300 pixels of text at that size.
        final int width  =  bundle.getInt("LIGHT_BOX_TEXT_WIDTH");
        bundle.getInt("LIGHT_BOX_TEXT_HEIGHT");
        final float size =  bundle.getFloat("LIGHT_BOX_FONT_SIZE");
        final float scale   =   bundle.getFloat("LIGHT_BOX_SCALE");

        Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
        final EditText editText = (EditText)findViewById(R.id.light_box_text_edit);

        List<InputFilter> filters = new ArrayList<>();
        // Caps the whole text, across all lines, at maxLength characters; a maxLength of 0 accepts
        // nothing.
        filters.add(new InputFilter.LengthFilter(maxLength));
        // Rejects emoji and other symbol / surrogate characters
        filters.add(new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Checks each inserted char; returning "" drops the whole inserted chunk, not just
                // the offending char, while null accepts the input unchanged.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // Characters outside the Basic Multilingual Plane arrive as surrogate pairs,
                    // so the SURROGATE test catches them one char at a time.
                    if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                        return "";
                    }
                }
                return null;
            }
        });

        // The rule is compared as a string, so the extra must hold exactly one of the CaseRule
        // value() strings; AllCaps upper-cases input as it passes through the filters.
        if(caseRule.equals(CaseRule.CAPS_ONLY.value())){
            filters.add(new InputFilter.AllCaps());
        }
        else if(caseRule.equals(CaseRule.MIXED.value())){
            // MIXED only asks the keyboard to capitalise sentences; the typed text itself is not
            // transformed.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        else if(caseRule.equals(CaseRule.LOWERCASE.value()))
        {

        }
        // A single-line EditText keeps getLineCount at 1, so the watcher always takes its last
        // branch.
        if(maxLines == 1)
            editText.setSingleLine(true);
        else
            editText.setSingleLine(false);


        // setFilters replaces any filters set on the view before, so this array must hold every
        // filter wanted.
        InputFilter[] inputFilters = new InputFilter[filters.size()];
        filters.toArray(inputFilters);
        editText.setFilters(inputFilters);
        editText.setTypeface(font);

        // setText runs after setFilters, so the initial text also passes through them. The watcher
        // is attached later, so it does not measure or trim the initial text.
        editText.setText(text);

        editText.setFocusable(true);

        editText.addTextChangedListener(new TextWatcher()
        {

            public void beforeTextChanged(CharSequence s, int start,int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before,int count) { }

            // Runs after every edit, including the edits made by its own delete key events, so a
            // delete that still leaves the text too long triggers another pass and another delete
            // until the text fits.
            public void afterTextChanged(Editable s) {
                // The view's own paint is switched to size only while measuring and is restored
                // right after, so the text on screen keeps its own size.
                Paint paint = editText.getPaint();
                float origTextSize = paint.getTextSize();

                paint.setTextSize(size);
                float textWidth = paint.measureText(editText.getText().toString());

                paint.setTextSize(origTextSize);

                // Read before any delete, so it is the line that holds the cursor after the user's
                // edit.
                int currentLine = getCurrentCursorLine(editText);

                // Undo the last input when the text no longer fits
                if(editText.getLineCount() > maxLines){
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                else if (editText.getLineCount() > 1 ) {
                    for (int i = 0; i < editText.getLineCount(); i++) {
                        int lineStart = editText.getLayout().getLineStart(i);
                        int lineEnd = editText.getLayout().getLineEnd(i);
                        String theLine = editText.getText().toString().substring(lineStart, lineEnd);

                        paint.setTextSize(size);
                        float lineWidth = paint.measureText(theLine);

                        paint.setTextSize(origTextSize);

                        Log.v("LIGHTBOX TEXT", "MeasureText: " + lineWidth + " Width: " + width + " Width x Scale: " + width*scale + " Text size: " + theLine.length() + " Max size: " +  maxLength + " Scaled font size: " + size + " Scale: " + scale );

                        // Only the cursor's line is trimmed, once it is longer than maxLength. A
                        // cursor line of -1 matches no line.
                        if ((theLine.length() > maxLength || lineWidth > width*scale) && currentLine == i) {
                            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        }

                    }
                }
                else
                {
                    // LengthFilter already stops input at maxLength.
                    if (editText.getText().toString().length() > maxLength || textWidth > width*scale)
                    {
                        // The whole text is measured as one line; for example, text measuring 310
                        // against width 200 and scale 1.5 (a limit of 300) loses one character per
                        // pass until it measures 300 or less.
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }
                }
            }
        });

        ImageButton closeButton = (ImageButton)findViewById(R.id.light_box_close);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the keyboard before finishing; no result is set here, so the caller gets
                // the default result code.
                View view = getCurrentFocus();
                if (view != null)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                TextLightBoxActivity.this.finish();
            }
        });

        ImageButton doneButton = (ImageButton)findViewById(R.id.light_box_done);
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                text = editText.getText().toString();
                View view = getCurrentFocus();
                if (view != null)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                Bundle bundle =  new Bundle();
                bundle.putString("LIGHT_BOX_TEXT", text);
                Intent intent =  new Intent();
                intent.putExtras(bundle);
                // The caller must check for TEXT_RESULT to read "LIGHT_BOX_TEXT".
                TextLightBoxActivity.this.setResult(Constants.TEXT_RESULT, intent);
                TextLightBoxActivity.this.finish();
            }
        });
    }

    /**
     * The lifecycle overrides only log each transition under TAG.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        Log.v(TAG, "OnRestart");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.v(TAG, "OnResume");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.v(TAG, "OnPause");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.v(TAG, "OnStop");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.v(TAG, "OnDestroy");
    }

    /**
     * Maps the selection start to its line in the layout, and returns -1 when the text has no
     * selection. It needs the EditText to have a layout, because getLayout is null before the
     * first layout pass.
     */
    public int getCurrentCursorLine(EditText editText)
    {
        int selectionStart = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();

        if (selectionStart != -1) {
            return layout.getLineForOffset(selectionStart);
        }

        return -1;
    }

}
