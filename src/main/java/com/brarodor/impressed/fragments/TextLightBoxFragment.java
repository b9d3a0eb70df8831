/*
 * Lets the user edit one text box of a spread in an EditText limited by the box's length, line
 * count, case rule and width. Every edit is measured at the box's font size, and when a limit is
 * passed, a toast appears and a delete key event removes the last typed character. Done writes the
 * text to the SpreadFragment, hides the keyboard and removes this fragment.
 */
package com.brarodor.impressed.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.models.enums.CaseRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Light box where the user types the text for the text box
 */
public class TextLightBoxFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    private String text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_text_light_box, container, false);

        Bundle bundle = getArguments();
        text = bundle.getString("LIGHT_BOX_TEXT");
        final String font = bundle.getString("LIGHT_BOX_FONT");
        final String caseRule = bundle.getString("LIGHT_BOX_CASE_RULE");

        // The limits come from the arguments, and missing numeric keys read as 0; width times
        // scale is the pixel width a line may take.
        int maxLength = bundle.getInt("LIGHT_BOX_MAX_LENGTH");
        final int maxLines = bundle.getInt("LIGHT_BOX_MAX_LINES");
        final int width = bundle.getInt("LIGHT_BOX_TEXT_WIDTH");
        int height = bundle.getInt("LIGHT_BOX_TEXT_HEIGHT");
        final float size = bundle.getFloat("LIGHT_BOX_FONT_SIZE");
        final float scale = bundle.getFloat("LIGHT_BOX_SCALE");

        final EditText lightBoxText = (EditText) rootView.findViewById(R.id.light_box_text_edit);

        // A LengthFilter caps the text at maxLength characters; AllCaps is added only for the
        // CAPS_ONLY rule, so MIXED and LOWERCASE leave the text as typed.
        List<InputFilter> inputFilters = new ArrayList<>();
        inputFilters.add(new InputFilter.LengthFilter(maxLength));

        if (caseRule.equals(CaseRule.CAPS_ONLY.value())) {
            inputFilters.add(new InputFilter.AllCaps());
        } else if (caseRule.equals(CaseRule.MIXED.value())) {
            //Do nothing
        } else if (caseRule.equals(CaseRule.LOWERCASE.value())) {
        }

        // With maxLines 1 the field is single line, so the width check in the last branch applies
        // to the whole text.
        if (maxLines == 1) {
            lightBoxText.setSingleLine(true);
        }

        InputFilter[] filters = new InputFilter[inputFilters.size()];
        inputFilters.toArray(filters);

        lightBoxText.setFilters(filters);
        lightBoxText.setText(text);
        lightBoxText.setFocusable(true);

        lightBoxText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The shared paint is switched to the box's font size only to measure, then
                // restored so the on-screen text keeps its size.
                Paint textPaint = lightBoxText.getPaint();
                float screenTextSize = textPaint.getTextSize();
                textPaint.setTextSize(size);

                float textWidth = textPaint.measureText(lightBoxText.getText().toString());

                textPaint.setTextSize(screenTextSize);
                int currentLine = getCurrentCursorLine(lightBoxText);

                // Going past maxLines sends one delete key event, which removes the character just
                // typed and triggers this watcher again.
                if (lightBoxText.getLineCount() > maxLines) {
                    Toast.makeText(getActivity(), "Too many lines", Toast.LENGTH_SHORT).show();
                    lightBoxText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else if (lightBoxText.getLineCount() > 1) {
                    for (int i = 0; i < lightBoxText.getLineCount(); i++) {
                        int startPos = lightBoxText.getLayout().getLineStart(i);
                        int endPos = lightBoxText.getLayout().getLineEnd(i);
                        String theLine = lightBoxText.getText().toString().substring(startPos,endPos);

                        textPaint.setTextSize(size);

                        float lineWidth = textPaint.measureText(theLine);

                        textPaint.setTextSize(screenTextSize);

                        Log.v("LIGHTBOX TEXT",
                                "MeasureText: " + lineWidth
                                        + " Width: " + width
                                        + " Width x Scale: " + (width * scale)
                                        + " Text size: " + theLine.length()
                                        + " Max size: " + maxLength
                                        + " Scaled font size: " + size
                                        + " Scale: " + scale);

                        // For example width 200 and scale 1.5 allow 300 px per line; a cursor line
                        // measuring 310 px at the font size gets one character deleted.
                        if ((theLine.length() > maxLength || lineWidth > width * scale) && currentLine == i) {
                            Toast.makeText(getActivity(), "The text is too long", Toast.LENGTH_SHORT).show();
                            lightBoxText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        }
                    }
                } else {
                    // Exceeding maxLength deletes a character, so with maxLength 20 the field
                    // keeps at most 20.
                    if (lightBoxText.getText().toString().length() > maxLength || textWidth > width * scale) {
                        Toast.makeText(getActivity(), "The text is too long", Toast.LENGTH_SHORT).show();
                        lightBoxText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }
                }
            }
        });

        ImageButton doneButton = (ImageButton) rootView.findViewById(R.id.light_box_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action bar is shown again before the light box closes.
                if (((BookEditActivity) getActivity()).getSupportActionBar() != null) {
                    ((BookEditActivity) getActivity()).getSupportActionBar().show();
                }
                text = lightBoxText.getText().toString();

                //Update the text box in the SpreadFragment
                SpreadFragment spreadFragment = (SpreadFragment) getActivity().getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
                // The spread fragment is found by the same tag used in PhotosFragment and must be
                // present.
                spreadFragment.updateSpreadTextItemView(text);

                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                // Removing this fragment ends the light box; the typed text was already passed on
                // above.
                getActivity().getSupportFragmentManager().beginTransaction().remove(TextLightBoxFragment.this).commit();
            }
        });

        return rootView;
    }

    /**
     * Gives the layout line holding the selection start, or -1 when the text has no selection.
     */
    public int getCurrentCursorLine(EditText editText)
    {
        int selectionStart = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();
        if (!(selectionStart == -1))
        {
            return layout.getLineForOffset(selectionStart);
        }
        return -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v(getClass().getSimpleName(), newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "OnDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "OnPause");
    }
}
