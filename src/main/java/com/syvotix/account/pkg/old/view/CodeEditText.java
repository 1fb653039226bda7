/*
 * A single-digit input cell for the code row. It styles itself in code as a white rounded box with
 * a grey border, and it keeps the caret at the end of its text. Because of that, a new digit or a
 * delete always acts on the one character the cell holds.
 */
package com.syvotix.account.pkg.old.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * One digit cell of {@link VerificationCodeView2}: a boxed, centred, one-character number field
 * whose cursor always stays behind its character.
 */
public class CodeEditText extends AppCompatEditText {

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the cell at one character, so further typing into a filled cell
        // is dropped instead of appended. Moving on to the next cell is left to the row's text
        // watcher.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        setTextColor(0xFF333333);
        setPadding(0, 0, 0, 0);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(dp(4));
        box.setStroke((int) dp(1), 0xFFCCCCCC);
        setBackground(box);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = getText() == null ? 0 : getText().length();
        // A caret or selection anywhere but the end, such as a tap before the digit, is snapped
        // back to the end. setSelection runs this method again, but then both ends equal end, so
        // it stops there.
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
