/*
 * Covers the branches the purchase flows take when input is unusual or something fails: another
 * user's id, an unbound user, an unreachable host, empty lists, an expired token, missing choices,
 * paging to the end, pending against failed Alipay codes, and plan responses arriving in either
 * order. Failures are provoked by editing the PurchaseApi collections of the shared backend, by
 * pointHosts sending one host to a closed port, or by setting a bad token, and hosts are put back
 * with pointHosts(null) before a later step needs them. Results arrive asynchronously, so waits go
 * through idleUntil, and dialogs are reached through latestDialog and backDialog.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvotix.alipay.export.PayCallback;
import com.syvotix.apps.activity.AbeanBuyActivity;
import com.syvotix.apps.activity.CollectActivity;
import com.syvotix.apps.activity.CouponsActivity;
import com.syvotix.apps.activity.FreeListenActivity;
import com.syvotix.apps.activity.OrderActivity;
import com.syvotix.apps.activity.OrderConfirmationAty;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.utils.Constants;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;
import backend.PurchaseApi;

/** The rules, branches and error paths the purchase jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest extends PurchaseTestBase {
    /**
     * Two raw plan responses with different names and one plan each, so the test can check where
     * each lands whichever is handed over first.
     */
    private static final String PLANS_OTHER = "{\"code\":0,\"data\":{\"Name\":\"定制套餐\",\"List\":[{\"id\":201,\"Title\":\"自然拼读\",\"Price\":\"¥1\"}]},\"msg\":\"\"}";
    private static final String PLANS_MONTH = "{\"code\":0,\"data\":{\"Name\":\"国际套餐\",\"List\":[{\"id\":101,\"Title\":\"月卡\",\"Price\":\"¥2\"}]},\"msg\":\"\"}";

    @Test
    public void couponsRefuseAnotherUsersIdAndSendUnboundUsersToBind() throws Exception {
        logIn("13800000001", "abc123");
        // A uid other than 5001 makes the coupons screen answer with the mismatch dialog, whose
        // positive button closes it.
        Constants.Extra.setUId(5002);
        CouponsActivity coupons = screen(CouponsActivity.class, null).get();
        AlertDialog refused = latestDialog("用户信息不符");
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coupons.isFinishing());

        Constants.Extra.setUId(5001);
        // With 1001 in unbound, the backend reports this user as having no bound phone, and uid
        // 5001 passes the id check.
        PurchaseApi.of(backend).unbound.add(1001);
        CouponsActivity unbound = screen(CouponsActivity.class, null).get();
        AlertDialog bind = latestDialog("您还没有绑定手机号码，绑定后才能使用红包");
        assertEquals("现在去绑定", bind.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        nextStarted(FreeListenActivity.class);
        // Going to bind leaves couponKey "1" in the screen's ACache and keeps the coupons screen
        // open.
        assertEquals("1", ACache.get(unbound).getAsString("couponKey"));
        assertFalse(unbound.isFinishing());
    }

    @Test
    public void couponsRetryAfterAFailureAndTellNoneAndOtherCodes() throws Exception {
        logIn("13800000001", "abc123");
        // Only the host that EVERYDAY_IP starts with goes to the closed port, so just the coupon
        // request fails.
        pointHosts(Constants.EVERYDAY_IP);
        ActivityController<CouponsActivity> screen = screen(CouponsActivity.class, null);
        View root = screen.get().getWindow().getDecorView();
        idleUntil(() -> findText(root, "获取数据失败或链接网络错误，请稍后再试。") != null);
        // On failure the list's container is hidden and the error text shown in its place.
        assertEquals(View.GONE, root.findViewById(R.id.swipe_container).getVisibility());
        pointHosts(null);
        // After hosts are restored, the reload text retries the same request.
        findText(root, "重新加载").performClick();
        ListView list = root.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.swipe_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.view_null).getVisibility());

        PurchaseApi.of(backend).coupons.clear();
        // pause then resume makes the screen ask again, now getting an empty list and the empty
        // view.
        screen.pause().resume();
        idleUntil(() -> root.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
        assertNotNull(findText(root, "没有任何优惠券。"));

        // An expired token makes the backend answer with a code other than success, and its
        // message reaches the toast.
        ConfigsForHttpretrofitSDK.setToken("Bearer expired");
        screen.pause().resume();
        idleUntil(() -> "token invalid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesTellNoneOtherCodesAndFailures() throws Exception {
        logIn("13800000001", "abc123");
        PurchaseApi.of(backend).favourites.clear();
        View none = screen(CollectActivity.class, null).get().getWindow().getDecorView();
        idleUntil(() -> findText(none, "学习收藏不包含任何项目。") != null);
        assertEquals(View.GONE, none.findViewById(R.id.swipe_container).getVisibility());

        // Sending GATEGORY_IP's host to the closed port makes the favourites request fail.
        pointHosts(Constants.GATEGORY_IP);
        View failed = screen(CollectActivity.class, null).get().getWindow().getDecorView();
        idleUntil(() -> findText(failed, "获取数据失败或链接网络错误,稍后再试。") != null);

        pointHosts(null);
        ConfigsForHttpretrofitSDK.setToken("Bearer expired");
        // The controller is not needed; creating the screen is enough to send the request.
        screen(CollectActivity.class, null);
        idleUntil(() -> "token invalid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lessonsTellAnEmptyFirstPageLoadEachLessonOnceAndTellTheEnd() throws Exception {
        logIn("13800000002", "abc123");
        // With status 3 lessons gone, the cancelled menu row is expected to show the empty text.
        backend.lessons.removeIf(l -> l.status == 3);
        Activity orders = screen(OrderActivity.class, null).get();
        orders.findViewById(R.id.tab_2).performClick();
        findText(shadowOf(app).getLatestPopupWindow().getContentView(), "已取消课程").performClick();
        idleUntil(() -> findText(orders.getWindow().getDecorView(), "暂无课程信息.") != null);

        // Adds 19 lessons with distinct times 2030-07-10 to 2030-07-28, giving 21 in all with the
        // two left from before.
        for (int i = 0; i < 19; i++) {
            BackendServer.Lesson lesson = new BackendServer.Lesson();
            lesson.clid = backend.newClid();
            lesson.uid = 1002;
            lesson.tuid = 302;
            lesson.status = 2;
            lesson.classTime = "2030-07-" + (10 + i) + " 18:00";
            backend.lessons.add(lesson);
        }
        // The first page shows 20 of the 21, so the footer must offer more.
        ListView list = lessons(orders, "全部课程", 20);
        // The footer is the adapter's last item and is clicked as a view.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals("查看更多", ((TextView) footer).getText().toString());
        footer.performClick();
        // Advances the clock two seconds so a delayed load can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21);
        Set<Object> times = new HashSet<>();
        // Reads each loaded row's ClassTime; 21 distinct times mean no lesson was loaded twice.
        for (int i = 0; i < 21; i++) times.add(((Map<?, ?>) list.getItemAtPosition(list.getHeaderViewsCount() + i)).get("ClassTime"));
        assertEquals(21, times.size());
        // A second load finds nothing new, so the end toast shows and the count stays 21.
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> "亲，已经到底啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void abeanRechargeChecksItsListAndChoicesAndOrdersAnewAfterNoOrder() throws Exception {
        logIn("13800000001", "abc123");
        // pointHosts takes any url: every host this one starts with goes to the closed port, and
        // the screen closes after the network-error toast.
        pointHosts("https://api.example");
        AbeanBuyActivity failed = screen(AbeanBuyActivity.class, null).get();
        idleUntil(() -> app.getString(R.string.neterrplz).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(failed.isFinishing());

        pointHosts(null);
        // Kept so one package can be put back after the empty-list case.
        PurchaseApi.AbeanPackage[] packages = PurchaseApi.of(backend).abeanPackages.toArray(new PurchaseApi.AbeanPackage[0]);
        PurchaseApi.of(backend).abeanPackages.clear();
        screen(AbeanBuyActivity.class, null);
        idleUntil(() -> app.getString(R.string.nodatanow).equals(ShadowToast.getTextOfLatestToast()));

        PurchaseApi.of(backend).abeanPackages.add(packages[0]);
        AbeanBuyActivity buy = screen(AbeanBuyActivity.class, null).get();
        // Pay checks its choices in order: first a package, then a payment method.
        buy.findViewById(R.id.pay).performClick();
        assertEquals("请先选择充值类型", ShadowToast.getTextOfLatestToast());
        pickPackage(buy, 0);
        buy.findViewById(R.id.pay).performClick();
        assertEquals("请先选择支付方式！", ShadowToast.getTextOfLatestToast());

        // The order request now finds no package, so one call is made, the progress dialog goes
        // away and no order is stored.
        PurchaseApi.of(backend).abeanPackages.clear();
        buy.findViewById(R.id.chooseAlipay).performClick();
        buy.findViewById(R.id.pay).performClick();
        idleUntil(() -> backend.calls("GetAppABeanAliPayUrl") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PurchaseApi.of(backend).orders.isEmpty());
        PurchaseApi.of(backend).abeanPackages.add(packages[0]);
        // With the package back, the next pay asks for a new order rather than reusing the missing
        // one, leaving exactly one order for cid 1.
        buy.findViewById(R.id.pay).performClick();
        idleUntil(() -> "支付失败了".equals(ShadowToast.getTextOfLatestToast()));
        assertOrders("alipay", 1);
    }

    @Test
    public void confirmationNeedsTheAgreementAndItsBackDialogLeavesOrPays() throws Exception {
        logIn("13800000001", "abc123");
        // The same extras the price menu puts on a plan's intent.
        Intent plan = new Intent(app, OrderConfirmationAty.class).putExtra("KEY_ID", 101)
                .putExtra("KEY_TITLE", "欧美外教 月卡 8课时").putExtra("KEY_PRICE", "¥880");
        OrderConfirmationAty confirm = screen(OrderConfirmationAty.class, plan).get();
        // One click on the contract withdraws the agreement, so pay only shows the toast.
        confirm.findViewById(R.id.tv_contract).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ends the click debounce
        confirm.findViewById(R.id.tv_to_pay).performClick();
        assertEquals("需要先同意协议哦", ShadowToast.getTextOfLatestToast());
        // Back opens a dialog; its leave option closes the screen without creating an order.
        confirm.onBackPressed();
        findText(backDialog(), "残忍离开").performClick();
        assertTrue(confirm.isFinishing());
        assertTrue(PurchaseApi.of(backend).orders.isEmpty());

        OrderConfirmationAty again = screen(OrderConfirmationAty.class, plan).get();
        // Choosing to pay from the back dialog orders and pays cid 101 while the screen stays
        // open.
        again.onBackPressed();
        findText(backDialog(), "立即支付").performClick();
        idleUntil(() -> "支付失败了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertOrders("alipay", 101);
    }

    @Test
    public void bothPayScreensTellAPendingPaymentFromAFailedOne() throws Exception {
        logIn("13800000001", "abc123");
        Intent plan = new Intent(app, OrderConfirmationAty.class).putExtra("KEY_ID", 101);
        // Both screens are PayCallbacks; the confirmation is given only KEY_ID, as the test never
        // pays from it.
        Activity[] screens = {screen(AbeanBuyActivity.class, null).get(), screen(OrderConfirmationAty.class, plan).get()};
        for (Activity screen : screens) {
            ((PayCallback) screen).onPayOrderFail(0, "8000");
            // Memo "8000" gives the pending message, "6001" the failure one, on either screen.
            idleUntil(() -> "支付结果确认中, 请稍后从订单里查看".equals(ShadowToast.getTextOfLatestToast()));
            ((PayCallback) screen).onPayOrderFail(0, "6001");
            idleUntil(() -> "支付失败了".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void plansAreRoutedByContentWhicheverArrivesFirstAndListedAgainOnTheNextOpening() throws Exception {
        logIn("13800000002", "abc123");
        // Sending COURSE_GATEGORY_IP's host to the closed port makes the first screen's plan
        // request fail, leaving its lists for the raw responses below.
        pointHosts(Constants.COURSE_GATEGORY_IP);
        ActivityController<PriceMenuActivity> first = screen(PriceMenuActivity.class, null);
        idleUntil(() -> app.getString(R.string.neterrplz).equals(ShadowToast.getTextOfLatestToast()));
        // The other-plans response goes in first, yet each plan is expected in its own list,
        // chosen by the response's content.
        PriceMenuActivity.DataManager(PLANS_OTHER);
        PriceMenuActivity.DataManager(PLANS_MONTH);
        assertEquals(1, planList(first.get(), "月卡").getCount());
        assertNotNull(findText(planList(first.get(), "自然拼读"), "¥1"));
        assertFalse(planList(first.get(), "月卡") == planList(first.get(), "自然拼读"));
        // The pages are static, so the first screen is destroyed before the second builds its own.
        first.pause().stop().destroy();

        pointHosts(null);
        PriceMenuActivity second = screen(PriceMenuActivity.class, null).get();
        // A fresh opening lists two plans per tab again, not the earlier ones plus these.
        assertEquals(2, planList(second, "欧美外教 月卡 8课时").getCount());
        assertEquals(2, planList(second, "自然拼读 12课时").getCount());
        // A third screen opened while the second is still alive must also show two per tab, not
        // doubled entries.
        PriceMenuActivity third = screen(PriceMenuActivity.class, null).get(); // opened over the second
        assertEquals(2, planList(third, "欧美外教 月卡 8课时").getCount());
    }

    /** The latest alert dialog, once it shows message. */
    static AlertDialog latestDialog(String message) throws Exception {
        // String.valueOf keeps the comparison working while the dialog's message is still null.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The view of the order confirmation's back dialog. */
    static View backDialog() {
        // Lets the back press's posted work show the dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }
}
