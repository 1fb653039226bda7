/*
 * Lists the settings as rows added under the title of the target screen. addRow inflates one
 * item_protocal text row per entry and makes a tap start the given activity class. The rows appear
 * in call order, with about first and the agreements second.
 */
package com.syvotix.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.apps.msetting.MyAgresActivity;
import com.syvotix.learnmaskone.R;

/**
 * Settings screen (设置), opened from the personal center: rows that open the about screen and the
 * agreements list.
 */
public class SettingsActivity extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup page = showTargetScreen(R.string.screen_settings);
        addRow(page, getString(R.string.title_about), AboutActivity.class);
        addRow(page, "相关协议", MyAgresActivity.class);
    }

    private void addRow(ViewGroup page, String text, Class<?> screen) {
        // Inflating with page as parent but not attached gives the row layout params suited to
        // page; addView then attaches it. The cast needs item_protocal's root to be a TextView.
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_protocal, page, false);
        row.setText(text);
        row.setOnClickListener(v -> startActivity(new Intent(this, screen)));
        page.addView(row);
    }
}
