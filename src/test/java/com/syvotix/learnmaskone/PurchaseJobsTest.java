/*
 * Drives each purchase flow from the screen a user would start it on, under Robolectric against
 * the test backend, and checks the screens, intents, toasts and stored orders that result. Most
 * tests log in, click an entry, then follow the activity that click started with open or
 * nextStarted, so each step needs the previous screen to have queued that start. Payments made
 * here are checked to leave their stored orders unpaid: Alipay reports failure through a toast,
 * and WeChat answers through a WXPayEntryActivity built from a made-up response bundle. Static
 * switches a test changes are put back in finally blocks so later tests see the defaults.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvotix.alipay.export.ApiAlipay;
import com.syvotix.alipay.export.PayCallback;
import com.syvotix.apps.activity.AbeanBuyActivity;
import com.syvotix.apps.activity.CollectActivity;
import com.syvotix.apps.activity.CouponsActivity;
import com.syvotix.apps.activity.OrderActivity;
import com.syvotix.apps.activity.OrderConfirmationAty;
import com.syvotix.apps.activity.OrderIntroActivity;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;



/** The purchase jobs from their entries, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest extends PurchaseTestBase {

    /**
     * Signs in as 13800000002; the price_menu click only queues PriceMenuActivity, which open()
     * then builds from that intent.
     */
    @Test
    public void priceMenuListsBothTabsAndOpensPlansAndPackageDetails() throws Exception {
        personalCenter("13800000002").findViewById(R.id.price_menu).performClick();
        PriceMenuActivity menu = open(PriceMenuActivity.class);
        // planList waits for the title to appear and climbs to the ListView holding it, so each
        // tab's list is found by a plan it shows, here two plans per tab.
        ListView month = planList(menu, "欧美外教 月卡 8课时");
        assertEquals(2, month.getCount());
        assertEquals(2, planList(menu, "剑桥少儿 36课时").getCount());
        // The price is looked for in the whole window, not in one list.
        assertTrue(findText(menu.getWindow().getDecorView(), "¥3960") != null);

        // Clicks position 1 with id 1, the second plan of the month list, whose id, title and
        // price the confirmation intent must carry.
        month.performItemClick(null, 1, 1);
        Intent order = nextStarted(OrderConfirmationAty.class);
        assertEquals(102, order.getIntExtra("KEY_ID", -1));
        assertEquals("欧美外教 季卡 24课时", order.getStringExtra("KEY_TITLE"));
        assertEquals("¥2400", order.getStringExtra("KEY_PRICE"));

        // With the VIP flag left as set up, showor opens the package details directly.
        menu.findViewById(R.id.showor).performClick();
        nextStarted(OrderActivity.class);
        // After VIPify(false) the same click is expected to show the non-VIP toast instead, and
        // assertNull checks that nothing at all was started.
        Constants.Extra.VIPify(false);
        menu.findViewById(R.id.showor).performClick();
        assertEquals("您还不是我们VIP用户，购买套餐立即享受VIP特权", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void orderConfirmationStoresOneUnpaidAlipayOrder() throws Exception {
        personalCenter("13800000001").findViewById(R.id.price_menu).performClick();
        // Position 0 of this list is the plan with cid 201 that ends up in the stored order.
        planList(open(PriceMenuActivity.class), "自然拼读 12课时").performItemClick(null, 0, 0);
        OrderConfirmationAty confirm = open(OrderConfirmationAty.class);
        assertEquals("自然拼读 12课时", ((TextView) confirm.findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("¥1380", ((TextView) confirm.findViewById(R.id.tv_product_price)).getText().toString());

        // tv_contract is not clicked here; in PurchaseRulesTest one click on it makes pay refuse,
        // so the screen opens with the agreement accepted.
        confirm.findViewById(R.id.tv_to_pay).performClick();
        idleUntil(() -> "支付失败了".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one order, paid with alipay for cid 201 and still unpaid.
        assertOrders("alipay", 201);
    }

    @Test
    public void abeanRechargeByAlipayReusesItsOrderAndByWechatEndsUnpaid() throws Exception {
        logIn("13800000001", "abc123");
        AbeanBuyActivity buy = Robolectric.buildActivity(AbeanBuyActivity.class).setup().get();
        // Package 0 is the one stored as cid 1 below.
        pickPackage(buy, 0);
        buy.findViewById(R.id.chooseAlipay).performClick();
        buy.findViewById(R.id.pay).performClick();
        idleUntil(() -> "支付失败了".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast makes the second wait see a fresh failure rather than the first one.
        ShadowToast.reset();
        buy.findViewById(R.id.pay).performClick();
        idleUntil(() -> "支付失败了".equals(ShadowToast.getTextOfLatestToast()));
        // Two Alipay attempts still leave one order, so the second reuses the first instead of
        // ordering again.
        assertOrders("alipay", 1);

        pickPackage(buy, 2);
        buy.findViewById(R.id.chooseWechat).performClick();
        buy.findViewById(R.id.pay).performClick();
        // Choosing WeChat starts WXPayEntryActivity; building it from that intent delivers the
        // unpaid answer, errCode -1.
        WXPayEntryActivity callback = open(WXPayEntryActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog text is pay_result_callback_msg formatted with the status and code the
        // callback received.
        assertEquals(app.getString(R.string.pay_result_callback_msg, "未支付;code=-1"), shadowOf(dialog).getMessage().toString());
        assertFalse(callback.isFinishing());
        // The WeChat order for package 2 (cid 3) comes after the Alipay one, and both stay unpaid.
        assertOrders("alipay", 1, "wechat", 3);
    }

    @Test
    public void couponsListTheValidOnesAndLeadToThePriceMenu() throws Exception {
        personalCenter("13800000001").findViewById(R.id.my_conters_coupons).performClick();
        CouponsActivity coupons = open(CouponsActivity.class);
        ListView list = coupons.findViewById(R.id.list);
        // The adapter is set only when the coupon request returns, so the list is polled until it
        // has one.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 0 from the adapter, since Robolectric lays out no rows by itself.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1对1外教课程 50 红包", ((TextView) row.findViewById(R.id.coupon_count_tv)).getText().toString());
        assertEquals("有效期：2030-12-31", ((TextView) row.findViewById(R.id.coupon_validity_tv)).getText().toString());

        // Any coupon row leads to the price menu; here position 1 is clicked.
        list.performItemClick(row, 1, 0);
        nextStarted(PriceMenuActivity.class);
    }

    @Test
    public void favouritesListTheStoredVideosAndOpenOne() throws Exception {
        personalCenter("13800000001").findViewById(R.id.my_conters_collect).performClick();
        CollectActivity collect = open(CollectActivity.class);
        ListView list = collect.findViewById(R.id.list);
        // Waiting for all three favourites keeps the row read below from being built on a
        // half-filled list.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(findText(row, "The Lion and the Mouse") != null);
        assertTrue(findText(row, "故事") != null);

        // A plain click on the row, not an item click, opens the video, and the chosen video's id
        // (505) is left in the "video_info" preferences for VideoActivity2 to read.
        row.performClick();
        nextStarted(VideoActivity2.class);
        assertEquals(505, SPUtil.getSpUtil("video_info", 0).getSPValue("video_id", 0));
    }

    @Test
    public void packageDetailsListTheLessonsOfTheChosenStatus() throws Exception {
        personalCenter("13800000002").findViewById(R.id.my_centre_rbt_package).performClick();
        OrderActivity orders = open(OrderActivity.class);
        assertTrue(findText(orders.getWindow().getDecorView(), "套餐详情") != null);

        // lessons opens the tab_2 menu, picks the named row and waits until the page lists that
        // many lessons: three in all, one of them cancelled.
        ListView list = lessons(orders, "全部课程", 3);
        assertTrue(findText(list, "Ben Carter") != null && findText(list, "2030-05-20 19:00") != null);
        list = lessons(orders, "已取消课程", 1);
        assertTrue(findText(list, "Clara Jones") != null);
    }

    @Test
    public void purchaseIntroBuysUnlessBuyingIsClosed() throws Exception {
        OrderIntroActivity intro = Robolectric.buildActivity(OrderIntroActivity.class).setup().get();
        assertTrue(findText(intro.getWindow().getDecorView(), "课程介绍") != null);
        intro.findViewById(R.id.btn_buy).performClick();
        nextStarted(PriceMenuActivity.class);
        // IS_CLOSE_BUY_MEAL is static, so the finally block puts it back even if the assert fails.
        Constants.IS_CLOSE_BUY_MEAL = true;
        try {
            intro.findViewById(R.id.btn_buy).performClick();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            Constants.IS_CLOSE_BUY_MEAL = false;
        }
    }

    @Test
    public void wechatPayCallbackClosesOnCancelShowsFailureAndOpensPackagesOnSuccess() throws Exception {
        // payCallback builds the screen with a WeChat response; -2 shows the cancel toast and
        // closes it.
        WXPayEntryActivity cancelled = payCallback(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // -1 instead leaves the screen open behind a result dialog.
        WXPayEntryActivity failed = payCallback(-1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(failed.isFinishing());

        // WXPAYFROM is static and decides where a successful payment leads; with 2 it opens the
        // package details, and the old value is restored afterwards.
        int from = BaseApp.WXPAYFROM;
        BaseApp.WXPAYFROM = 2;
        try {
            WXPayEntryActivity paid = payCallback(0);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            nextStarted(OrderActivity.class);
            assertTrue(paid.isFinishing());
        } finally {
            BaseApp.WXPAYFROM = from;
        }
    }

    @Test
    public void alipayAnswersNotPaidOnTheMainThread() throws Exception {
        PayScreen screen = Robolectric.buildActivity(PayScreen.class).setup().get();
        // The order string goes straight to the Alipay API, with screen as the PayCallback that
        // gets the answer.
        ApiUtils.getApi(ApiAlipay.class).pay("out_trade_no=P1&total_amount=30", screen);
        idleUntil(() -> screen.status != null);
        // "0:4000" is payType 0 and memo "4000" as onPayOrderFail joins them.
        assertEquals("0:4000", screen.status);
        // The callback must run on the main looper's thread, as screens update their views from
        // it.
        assertEquals(Looper.getMainLooper().getThread(), screen.thread);
        assertFalse(screen.paid);
    }

    /** A PayCallback screen that records what Alipay reported. */
    public static class PayScreen extends Activity implements PayCallback {
        /**
         * Written by the callbacks and polled by the test; status stays null until a failure
         * arrives.
         */
        String status;
        Thread thread;
        boolean paid;

        @Override
        public void paySucceed(int payType) {
            paid = true;
        }

        @Override
        public void onPayOrderFail(int payType, String memo) {
            // Joins type and memo with a colon, so payType 0 and memo "4000" give "0:4000".
            status = payType + ":" + memo;
            thread = Thread.currentThread();
        }
    }

    /** WXPayEntryActivity started by WeChat with a pay response of errCode. */
    WXPayEntryActivity payCallback(int errCode) {
        // The extras mimic what WeChat's SDK sends to its entry activity; errCode is the only
        // value the tests vary.
        Bundle extras = new Bundle();
        extras.putInt("_wxapi_command_type", 5);
        extras.putInt("_wxapi_baseresp_errcode", errCode);
        // screen() records the activity so closeScreens destroys it after the test.
        return screen(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class).putExtras(extras)).get();
    }
}
