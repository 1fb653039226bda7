/*
 * Binds the activity's realFilterView from the view tree and clears it again. The one-argument
 * constructor uses the window's decor view as the source. The two-argument one requires
 * R.id.real_filterView to exist as a FilterView, or binding fails. unbind sets the field back to
 * null.
 */
package com.syvotix.apps.spokenpractice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.apps.view.filter.FilterView;
import com.syvotix.learnmaskone.R;

public class VideosAllSpokenpractice_Acitvity_ViewBinding implements Unbinder {
    private VideosAllSpokenpractice_Acitvity target;

    public VideosAllSpokenpractice_Acitvity_ViewBinding(VideosAllSpokenpractice_Acitvity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideosAllSpokenpractice_Acitvity_ViewBinding(VideosAllSpokenpractice_Acitvity target, View source) {
        this.target = target;

        target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterView.class);
    }

    @Override
    public void unbind() {
        VideosAllSpokenpractice_Acitvity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.realFilterView = null;
    }
}
