/*
 * Narrows the chained setters of the row view holder so a chain keeps this holder type, and adds a
 * checked-change setter; each override calls the superclass setter and then returns this.
 */
package com.syvotix.apps.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Row holder of {@link BaseAdapter}: the view cache of {@link com.syvotix.apps.view.rv.ViewHolder},
 * with setters that return this holder type for chaining.
 */
public class ViewHolder extends com.syvotix.apps.view.rv.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public ViewHolder setText(int viewId, CharSequence text) {
        super.setText(viewId, text);
        return this;
    }

    @Override
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        super.setOnClickListener(viewId, listener);
        return this;
    }

    @Override
    public ViewHolder setOnClickListener(View view, View.OnClickListener listener) {
        super.setOnClickListener(view, listener);
        return this;
    }

    /**
     * Sets the listener on the button passed in instead of looking a view up by id, so the button
     * does not have to belong to this row.
     */
    public ViewHolder setOnCheckedChangeListener(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(listener);
        return this;
    }
}
