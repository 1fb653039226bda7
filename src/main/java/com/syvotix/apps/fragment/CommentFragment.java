/*
 * Shows the description text of the evaluation held by the host CommnentsForTeacherAcitvity in the
 * comments view. It reads the activity's mEvaluation once in afterViewCreated and has no click
 * handling.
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
 * 描述：修改前显示的Fragment(不用)
 */
@Deprecated
public class CommentFragment extends Base_F {


    String description;
    CommnentsForTeacherAcitvity mCommentActivity;
    TutorEvaluation mEvaluation;
    TextView comments;

    @Override
    protected void afterViewCreated(View rootView, Bundle savedInstanceState) {
        mCommentActivity = (CommnentsForTeacherAcitvity) mActivity;

        comments = f(R.id.comments);

        // Any exception, such as a null description, is swallowed and leaves the view unchanged.
        // An empty trimmed description also leaves it unchanged.
        try{
            mEvaluation = mCommentActivity.mEvaluation;
            if (mEvaluation != null)
            {
                description = mEvaluation.description.trim();
                if (TextUtils.isEmpty(description)) return;
                comments.setText(description);
            }
        }catch (Exception e){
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
