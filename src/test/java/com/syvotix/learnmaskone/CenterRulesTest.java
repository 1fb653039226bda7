/*
 * Drives the personal-center fragment of the main page under Robolectric and checks the sign-in
 * button's answers, the requests sent when the center is shown again, an avatar result with no
 * cropped file, and the bean page's handling of a reply without data. Every center test starts
 * from openCenter, which logs in, opens the main page, switches to the center tab and keeps the
 * fragment in the center field that signIn and text read. Requests are counted by method name
 * through backend.calls. Each check compares that count before and after a tap, and settle drains
 * the main looper first so a late extra request would still be counted.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.maskone.FragmentICentersMaskOne;
import com.syvotix.apps.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer.Access;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;

/** The rules the center's jobs rest on: the sign-in answers, the request guards, an upload without a picture. */
@RunWith(RobolectricTestRunner.class)
public class CenterRulesTest extends BackendTestBase {
    /**
     * Method names as counted by backend.calls; INFO is the request the center sends again each
     * time it is shown.
     */
    static final String SIGN_IN = "ABeanSignIn", STATUS = "IsABeanSignInToday", INFO = "PrimarySchool_V_3_2_MyPersonalInformation";
    /**
     * Set by openCenter; signIn and text read it, so openCenter must run before either.
     */
    Fragment center;

    @Test
    public void signInAnswersOtherThanSuccessLeaveTheButtonOrMarkItSigned() throws Exception {
        openCenter();
        // With the second user's uid stored, the first sign-in fails with the generic failure
        // toast; the uid is set back to the first user before the next answers are registered.
        app.getSharedPreferences("user_info", 0).edit().putInt("uid", backend.user("13800000002").appUid).commit();
        assertEquals("签到失败！", signIn(1));
        app.getSharedPreferences("user_info", 0).edit().putInt("uid", backend.user("13800000001").appUid).commit();

        // Code -3 in the code envelope shows the server's message with four tildes appended.
        backend.register(SIGN_IN, Envelope.CODE, Access.ASHX, r -> Answer.error(-3, "服务器异常"));
        assertEquals("服务器异常~~~~", signIn(2));
        // A bare error 500 shows no toast at all and leaves the button label as it was.
        backend.register(SIGN_IN, Envelope.BARE, Access.ASHX, r -> Answer.error(500, "服务器错误"));
        // Reset so the null check sees only what this tap shows, not the toast left by the second
        // sign-in.
        ShadowToast.reset();
        assertNull(signIn(3));
        assertEquals("签到领奖", text(R.id.btn_qiandao));

        // Code -9 counts as already signed: a suffixed toast, and the button is relabelled as
        // signed.
        backend.register(SIGN_IN, Envelope.CODE, Access.ASHX, r -> Answer.error(-9, "今日已签到"));
        assertEquals("今日已签到啦~", signIn(4));
        assertEquals("已签到", text(R.id.btn_qiandao));
        // Once the button is marked signed, a further tap sends nothing, so the total stays at the
        // four requests made so far.
        center.getView().findViewById(R.id.my_centre_rbt_course).performClick();
        settle();
        assertEquals(4, backend.calls(SIGN_IN));
    }

    @Test
    public void unhideAndResumeTogetherSendOneInfoAndOneStatusRequest() throws Exception {
        MainFragment main = openCenter();
        // Counts taken after openCenter, which has already sent its own info and status requests.
        int info = backend.calls(INFO), status = backend.calls(STATUS);
        // Leaving the center tab and coming back hides and unhides the fragment; onResume called
        // right after fires the second trigger, yet each count may rise by only one.
        main.findViewById(R.id.radiobutton2).performClick();
        main.findViewById(R.id.radiobutton5).performClick(); // unhides the center
        center.onResume();
        idleUntil(() -> backend.calls(INFO) > info && backend.calls(STATUS) > status);
        // Gives a duplicate request time to arrive before the exact counts are checked.
        settle();
        assertEquals(info + 1, backend.calls(INFO));
        assertEquals(status + 1, backend.calls(STATUS));

        // A later hide and unhide on its own sends the info request once more.
        main.findViewById(R.id.radiobutton2).performClick();
        main.findViewById(R.id.radiobutton5).performClick();
        idleUntil(() -> backend.calls(INFO) == info + 2);
    }

    @Test
    public void avatarResultWithoutAPictureUploadsNoFileAndShowsTheServersMessage() throws Exception {
        MainFragment main = openCenter();
        // Without the crop output file, the result below carries no picture.
        new File(Constants.mCropOutPutFilePath).delete();
        center.getView().findViewById(R.id.contre_head).performClick();
        // Answers the activity that the avatar tap started with RESULT_OK and no data intent.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idleUntil(() -> "请选择头像".equals(ShadowToast.getTextOfLatestToast()));
        // The update request is still sent once, and the user's stored picture stays empty.
        assertEquals(1, backend.calls("PrimarySchool_V_3_2_UpdateUserInfo"));
        assertEquals("", backend.user("13800000001").pic);
    }

    @Test
    public void aBeanReplyWithoutDataKeepsTheAmountAndSetsThePages() throws Exception {
        // The bean data request answers success with null data.
        backend.register("PrimarySchool_GetStudentABeanData", Envelope.CODE, Access.SIGNED, r -> Answer.ok(null));
        logIn("13800000001", "abc123");
        Activity beans = Robolectric.buildActivity(MyA_BeanActivity2.class).setup().get();
        String amount = ((TextView) beans.findViewById(R.id.tv_amount)).getText().toString();
        ViewPager pager = beans.findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter() != null);
        settle();
        // The pager still gets three pages, and the amount label keeps the text it had before the
        // reply.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(amount, ((TextView) beans.findViewById(R.id.tv_amount)).getText().toString());
    }

    /** Taps sign-in and waits until the n-th request is answered; the latest toast. */
    String signIn(int n) throws Exception {
        center.getView().findViewById(R.id.my_centre_rbt_course).performClick();
        // n is the running total of sign-in requests since the test began, so calls must pass 1,
        // 2, 3 and so on in order.
        idleUntil(() -> backend.calls(SIGN_IN) == n);
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the name label shows the user's name, which means the profile answer has reached
     * the fragment.
     */
    MainFragment openCenter() throws Exception {
        logIn("13800000001", "abc123");
        MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
        main.findViewById(R.id.radiobutton5).performClick();
        // The fragment is looked up by the tag its class's toString gives, so it is found only if
        // the main page added it under that same tag.
        center = main.getSupportFragmentManager().findFragmentByTag(FragmentICentersMaskOne.class.toString());
        idleUntil(() -> "Tom".equals(text(R.id.centre_name)));
        settle();
        return main;
    }

    /**
     * Throws if center is unset or the id is not a TextView in its layout.
     */
    String text(int id) {
        return ((TextView) center.getView().findViewById(id)).getText().toString();
    }

    /** Runs the main looper for a while, so answers on their way arrive. */
    static void settle() throws InterruptedException {
        // Thirty rounds of idling with a 10 ms sleep give background threads about 300 ms to post
        // answers back to the main looper; a single idle would miss answers still on their way.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
