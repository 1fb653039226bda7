package com.syvotix.account.pkg.old.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of {@link #CODE_LENGTH} digit cells. Typing a digit moves the focus to the next cell, delete
 * on an empty cell goes back and clears the previous one, and the listener hears every change and,
 * once all cells are filled, the whole code.
 */
public class VerificationCodeView2 extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    /** The cells, left to right; they are also this view's children in the same order. */
    public List<CodeEditText> mCodeEditViewlist = new ArrayList<>();
    private OnCodeFinishListener mOnCodeFinishListener;

    public VerificationCodeView2(Context context) {
        this(context, null);
    }

    public VerificationCodeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        OnKeyListener deleteBack = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    backFocus();
                }
                return false;
            }
        };
        for (int i = 0; i < CODE_LENGTH; i++) {
            final int index = i;
            CodeEditText cell = new CodeEditText(context);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            cell.setLayoutParams(lp);
            cell.setOnKeyListener(deleteBack);
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && index < CODE_LENGTH - 1) {
                        mCodeEditViewlist.get(index + 1).requestFocus();
                    }
                    notifyChanged();
                }
            });
            mCodeEditViewlist.add(cell);
            addView(cell);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    /** The digits entered so far, left to right. */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (CodeEditText cell : mCodeEditViewlist) {
            sb.append(cell.getText());
        }
        return sb.toString();
    }

    /**
     * Called on delete: when the focused cell is already empty, the previous cell is cleared and
     * focused. A filled cell keeps the focus and deletes its own digit.
     */
    public void backFocus() {
        int index = mCodeEditViewlist.indexOf(findFocus());
        if (index > 0 && mCodeEditViewlist.get(index).getText().length() == 0) {
            CodeEditText previous = mCodeEditViewlist.get(index - 1);
            previous.setText("");
            previous.requestFocus();
        }
    }

    /** Clears every cell and puts the focus on the first one. */
    public void setEmpty() {
        for (int i = mCodeEditViewlist.size() - 1; i >= 0; i--) {
            mCodeEditViewlist.get(i).setText("");
        }
        mCodeEditViewlist.get(0).requestFocus();
    }

    private void notifyChanged() {
        if (mOnCodeFinishListener == null) {
            return;
        }
        String content = getContent();
        mOnCodeFinishListener.onTextChange(this, content);
        if (content.length() == CODE_LENGTH) {
            mOnCodeFinishListener.onComplete(this, content);
        }
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }
}
