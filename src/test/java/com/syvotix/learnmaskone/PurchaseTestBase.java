package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syvotix.apps.activity.AbeanBuyActivity;
import com.syvotix.apps.fragment.FragmentOrderStatus;
import com.syvotix.apps.maskone.FragmentICentersMaskOne;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import backend.PurchaseApi;

/** Helpers of the purchase tests: screens opened from their entries, stored orders, hosts. */
public abstract class PurchaseTestBase extends BackendTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Logs in and shows the personal center; returns its view. */
    View personalCenter(String phone) throws Exception {
        logIn(phone, "abc123");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentICentersMaskOne center = new FragmentICentersMaskOne();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, center).commitNow();
        return center.getView();
    }

    /** Waits until cls is started and creates it from that intent. */
    <T extends Activity> T open(Class<T> cls) throws Exception {
        return screen(cls, nextStarted(cls)).get();
    }

    /** Creates cls from intent (null: a plain one); closeScreens destroys it. */
    <T extends Activity> ActivityController<T> screen(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        return screen;
    }

    /** The price menu's pages are static: a screen left open would keep them from the next one. */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle(); // ends a click debounce that would outlive the test
        for (ActivityController<?> screen : opened) if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /** Waits until cls is started and takes its intent. */
    Intent nextStarted(Class<? extends Activity> cls) throws Exception {
        awaitStarted(cls);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The price menu's list that shows the plan titled title. */
    static ListView planList(Activity menu, String title) throws Exception {
        idleUntil(() -> findText(menu.getWindow().getDecorView(), title) != null);
        View row = findText(menu.getWindow().getDecorView(), title);
        while (!(row instanceof ListView)) row = (View) row.getParent();
        return (ListView) row;
    }

    /** Picks the grid's package at position once the packages are listed. */
    static void pickPackage(AbeanBuyActivity buy, int position) throws Exception {
        AbsListView grid = buy.findViewById(R.id.rechargedenominations);
        idleUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, position, position);
    }

    /** Picks a row of the 课程 tab's menu and waits for that many lessons. */
    static ListView lessons(Activity orders, String menuRow, int count) throws Exception {
        orders.findViewById(R.id.tab_2).performClick();
        findText(shadowOf(orders.getApplication()).getLatestPopupWindow().getContentView(), menuRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOrderStatus) page = f;
        }
        ListView list = page.getView().findViewById(R.id.xlistView);
        idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count
                && list.getChildCount() > 1);
        return list;
    }

    /** The stored orders, as method and cid pairs, none of them paid. */
    void assertOrders(Object... methodsAndCids) {
        List<PurchaseApi.Order> orders = PurchaseApi.of(backend).orders;
        assertEquals(methodsAndCids.length / 2, orders.size());
        for (int i = 0; i < orders.size(); i++) {
            assertEquals(methodsAndCids[2 * i], orders.get(i).method);
            assertEquals(methodsAndCids[2 * i + 1], orders.get(i).cid);
            assertFalse(orders.get(i).paid);
        }
    }

    /** Points the hosts at the stand-in, the one starting url (if any) at a closed port. */
    void pointHosts(String url) {
        Hashtable<String, String> ips = new Hashtable<>();
        for (String host : HOSTS) ips.put(host, url != null && url.startsWith(host) ? "http://127.0.0.1:1" : backend.url());
        ConfigsForHttpretrofitSDK.setTestIPs(ips);
    }
}
