/*
 * Shows the sentences text of the host activity's evaluation in the comments view, reusing the
 * comment layout. It reads the evaluation once, when the view is created.
 */
package com.syvotix.apps.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvotix.apps.activity.CommnentsForTeacherAcitvity;
import com.syvotix.apps.bean.TutorEvaluation;
import com.syvotix.learnmaskone.R;

/**
 * 功能描述：修改Fragment
 */
@Deprecated
public class CorrectFragment extends Base_F {

    String sentences;
    CommnentsForTeacherAcitvity mCommentActivity;
    TextView comments;
    TutorEvaluation mEvaluation;

    @Override
    protected void afterViewCreated(View rootView, Bundle savedInstanceState) {
        // The host must be a CommnentsForTeacherAcitvity, or this cast throws.
        mCommentActivity = (CommnentsForTeacherAcitvity) mActivity;
        comments = f(R.id.comments);
        // Nothing catches here, so a non-null mEvaluation must carry non-null sentences or trim throws.
        mEvaluation = mCommentActivity.mEvaluation;
        if (mEvaluation != null)
        {
            sentences = mEvaluation.sentences.trim();
            // A blank or whitespace-only value leaves whatever text the layout already shows.
            if (TextUtils.isEmpty(sentences)) return;
            comments.setText(sentences);
        }
    }

    @Override
    protected void clickk(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }
}
