package com.syvotix.learnmaskone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvotix.apps.activity.CommnentsForTeacherAcitvity;
import com.syvotix.apps.activity.PreClassActivity;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.bean.ItemClassRecord;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Steps the tutor and lesson tests share. */
public abstract class TeacherTestBase extends BackendTestBase {
    static final String TOM = "13800000001", LILY = "13800000002";

    /** Opens the main page on the given tab. */
    static MainFragment tab(int id) {
        MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
        main.findViewById(id).performClick();
        idle();
        return main;
    }

    /** Builds the next started activity of cls, as the system would start it. */
    Activity open(Class<? extends Activity> cls) throws Exception {
        awaitStarted(cls);
        return Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The comments screen of a stored lesson. */
    Activity comments(int clid, String name) {
        return Robolectric.buildActivity(CommnentsForTeacherAcitvity.class, withTop(clid, name)).setup().get();
    }

    /** A stored lesson under "Top" in the "bundle" extra. */
    Intent withTop(int clid, String name) {
        ItemClassRecord top = new ItemClassRecord();
        for (BackendServer.Lesson l : backend.lessons) {
            if (l.clid == clid) {
                top.CLID = clid;
                top.TUID = l.tuid;
                top.ClassTime = l.classTime;
            }
        }
        top.FullName = name;
        Bundle bundle = new Bundle();
        bundle.putParcelable("Top", top);
        return new Intent().putExtra("bundle", bundle);
    }

    /** Taps the slot once it and the tools are there, picks the tool and confirms. */
    static void book(PreClassActivity screen, String slot, String tool) throws Exception {
        await(() -> findText(screen.getWindow().getDecorView(), slot) != null && !screen.mClasstools.isEmpty());
        click(screen.getWindow().getDecorView(), slot);
        pick(tool);
    }

    /** Picks the tool whose row starts with its name in the open tool chooser and confirms. */
    static void pick(String tool) {
        ListView tools = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            View row = tools.getAdapter().getView(i, null, tools);
            if (find(row, TextView.class).getText().toString().startsWith(tool)) tools.performItemClick(row, i, i);
        }
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /** Clicks the nearest view with a click listener that holds the text. */
    static void click(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Clicks a button of an alert dialog; the dialog hands the click on through its handler. */
    static void press(Dialog dialog, int which) {
        Button button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs what is due and lets a frame (layout, drawing) pass, which the fake clock holds back. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** idleUntil, letting frames pass while it waits, as views laid out later are looked for. */
    static void await(BooleanSupplier done) throws InterruptedException {
        idleUntil(() -> {
            idle();
            return done.getAsBoolean();
        });
    }
}
