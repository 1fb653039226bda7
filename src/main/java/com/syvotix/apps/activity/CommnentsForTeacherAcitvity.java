/*
 * Shows a tutor's evaluation of one class, with tabs for comments, vocabulary and corrections.
 * onCreate puts activity_commentsforteacher into the base layout's container and reads the
 * "bundle" extra. initViews then takes the "Top" record from it, shows the tutor's name and class
 * time, and posts a signed CLID request for the evaluation. On success the avatar is set from the
 * tutor's sex, the result is stored in mEvaluation, and the comment tab is opened. onClick
 * switches among three cached fragments with hide and show, and the description view opens the
 * reward screen.
 */
package com.syvotix.apps.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotix.apps.bean.ItemClassRecord;
import com.syvotix.apps.bean.TutorEvaluation;
import com.syvotix.apps.fragment.CommentFragment;
import com.syvotix.apps.fragment.CorrectFragment;
import com.syvotix.apps.fragment.VocabularyFragment;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.apps.view.RoundImageView;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 教师评语
 */
@Deprecated
public class CommnentsForTeacherAcitvity extends FragmentActivity implements View.OnClickListener {
    ViewGroup container;
    protected TextView title;
    protected Bundle mBundle;
    FragmentManager fm;
    Fragment curFragment;
    RoundImageView mRoundImageView;
    TextView teacherName, classtime, classcorrction, commnet, classwords, description, thanks;
    ProgressDialog mProgressDialog;
    public TutorEvaluation mEvaluation;
    ItemClassRecord mItemClassRecord;
    /**
     * Indexed by evaluation.sex: 0 gives tutor_woman and 1 gives tutor_man; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] head = {R.drawable.tutor_woman, R.drawable.tutor_man};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityy_base);
        container = findView(com.syvotix.common.R.id.container);
        if (getLayoutId() != 0) {
            // The layout is inflated with a null parent, so its root layout_ attributes are
            // dropped, and it is then added to container with default params.
            container.addView(LayoutInflater.from(this).inflate(getLayoutId(), null, false));
        }
        initListeners(findViewById(R.id.r_relat_back));
        title = findView(R.id.title_activity_tv);
        settitleBar();
        // The extra is read under the key "bundle", the same key toAWithBundle uses. An empty
        // Bundle replaces a missing one, so getParcelable returns null instead of failing on
        // mBundle itself.
        mBundle = getIntent().getBundleExtra("bundle");
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        initViews();
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    protected int getLayoutId() {
        return R.layout.activity_commentsforteacher;
    }

    protected void initViews() {
        fm = getSupportFragmentManager();
        teacherName = findViewById(R.id.teachername);
        classtime = findViewById(R.id.classtime);
        mRoundImageView = findViewById(R.id.headforteacher);
        // Must run before the record's fields are read below and before getEvaluation uses CLID.
        getData();
        teacherName.setText("导       师:" + mItemClassRecord.FullName);
        classtime.setText("上课时间:" + mItemClassRecord.ClassTime);
        // The tab views are found only after the request is issued, and the success callback's
        // changeBtnLook needs all three of them assigned.
        getEvaluation();
        classcorrction = findViewById(R.id.classcorrction);
        commnet = findViewById(R.id.comments);
        classwords = findViewById(R.id.classwords);

        initListeners(classcorrction, commnet, classwords);
    }

    protected void initListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    protected void showToast(int hintId) {
        Toast.makeText(getApplicationContext(), hintId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String hint) {
        Toast.makeText(getApplicationContext(), hint, Toast.LENGTH_SHORT).show();
    }

    private void getEvaluation() {
        // The dialog opened here is dismissed in onEnd.
        DialogUtil.showProgressDialog(this, true);
        HashMap<String, String> para = new HashMap<>();
        para.put("CLID", "" + mItemClassRecord.CLID);
        // The map returned by URLUtils.addSign, holding CLID and whatever it adds, is what gets
        // posted, cast to HashMap for postURLPrimarySchool.
        Map<String, String> paraNew = URLUtils.addSign(para);
        HttpUtil.postURLPrimarySchool("PrimarySchool_GetTutorEvaluate", (HashMap) paraNew, new CallBackForRetrofitChild<TutorEvaluation>(0) {
            @Override
            public void onEnd() {
                DialogUtil.dismissProgressDialog();
            }

            @Override
            public void onElseCode(int code, String msg) {
                super.onElseCode(code, msg);
            }

            @Override
            public void onSucceed(TutorEvaluation evaluation) {
                super.onSucceed(evaluation);

                mRoundImageView.setImageResource(head[evaluation.sex]);
                // mEvaluation is public and is stored before the comment fragment is shown.
                mEvaluation = evaluation;
                // Success selects the comment tab, just as tapping it would.
                changeBtnLook(commnet);
                showFragment(String.valueOf(0), CommentFragment.class);
                // description is found and given its listener only once, and only after an
                // evaluation arrives, so the reward link does nothing before then.
                if (description == null) {
                    description = findViewById(R.id.description);
                    initListeners(description);
                }
            }

            @Override
            public void onNullData() {
                super.onNullData();
            }

            @Override
            public void onFailur(String... msg) {
                // Any failure shows a network-error toast and closes the activity.
                showToast(com.syvotix.extralib.R.string.neterrplz);
                finish();
            }

            @Override
            public void cantRequest(int... catType) {

            }
        });
    }

    private void getData() {
        mItemClassRecord = mBundle.getParcelable("Top");
    }

    protected void settitleBar() {
        title.setText("教师评语");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The back button is checked outside the switch; its id then falls into the switch's
        // default case.
        if (v.getId() == R.id.r_relat_back) {
            onBackPressed();
        }
        switch (v.getId()) {
            case R.id.comments:

                showFragment(String.valueOf(0), CommentFragment.class);
                changeBtnLook(v);
                break;
            case R.id.classwords:

                showFragment(String.valueOf(1), VocabularyFragment.class);
                changeBtnLook(v);
                break;
            case R.id.classcorrction:
                showFragment(String.valueOf(2), CorrectFragment.class);
                changeBtnLook(v);
                break;
            case R.id.description:
                // Opens the reward screen with the class record's CLID, TUID, Sex, FullName and
                // TutorPic.
                A_RewardAbeanActivity.startSelf(this, mItemClassRecord.CLID, mItemClassRecord.TUID, mItemClassRecord.Sex, mItemClassRecord.FullName, mItemClassRecord.TutorPic);
                break;

            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * All three tabs are reset to white and then only v gets the green background, so v should be
     * one of them.
     */
    private void changeBtnLook(View v) {
        classcorrction.setBackgroundColor(Color.WHITE);
        commnet.setBackgroundColor(Color.WHITE);
        classwords.setBackgroundColor(Color.WHITE);
        v.setBackgroundResource(R.drawable.rectgreen);
    }

    /**
     * Fragments are cached by the tags "0" (comments), "1" (vocabulary) and "2" (corrections). For
     * example, going from comments to vocabulary finds no "1", so it creates a VocabularyFragment,
     * hides the comment fragment and adds the new one. Going back to comments finds "0", hides the
     * vocabulary fragment and shows the comment one. Selecting the current fragment returns early.
     */
    private void showFragment(String index, Class<? extends Fragment> cFragment) {
        Fragment f = fm.findFragmentByTag(index);
        if (f == null) {
            try {
                // Each fragment class needs a public no-argument constructor for newInstance.
                f = cFragment.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (curFragment == null) {
                fm.beginTransaction().add(R.id.containe, f, index).commit();
            } else {
                fm.beginTransaction().hide(curFragment).add(R.id.containe, f, index).commit();
            }
        } else if (curFragment == f)
            return;
        else {
            if (curFragment != null) {
                fm.beginTransaction().hide(curFragment).show(f).commit();
            } else {
                fm.beginTransaction().show(f).commit();
            }
        }
        // Recorded so the next switch knows which fragment to hide.
        curFragment = f;
    }

    protected void toAWithBundle(Class c, Bundle bundle) {
        // Puts the bundle under "bundle", the key onCreate reads back into mBundle.
        startActivity(new Intent(this, c).putExtra("bundle", bundle));

    }

    protected void toA(Class c) {
        startActivity(new Intent(this, c));

    }
}
