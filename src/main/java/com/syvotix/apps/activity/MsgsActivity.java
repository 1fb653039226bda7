/*
 * Loads the user's reminder messages into a list, and lets each row be opened or deleted.
 * getDatas_notify requests up to 100 entries and refills datas through a callback that is built
 * once and then reused. The adapter from getAdapter renders that same datas list. Row clicks go to
 * readMsg and delete clicks go to deleteMsg, which drops the row locally once the server answers.
 * isFirstTime limits the empty and error results to the first load.
 */
package com.syvotix.apps.activity;

import android.view.View;
import android.widget.TextView;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.NewMsgBean;
import com.syvotix.apps.bean.VipUserIndex;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgsActivity extends BaseList_A {
    /**
     * The adapter holds this instance, so loads and deletes change it in place rather than
     * replacing it.
     */
    List<NewMsgBean.Msgs> datas = new ArrayList<>();
    /**
     * Stays true until the first onEnd; the setLoadResult calls in the callback only run while it
     * is true, so later loads that fail or come back empty keep the rows already shown.
     */
    private boolean isFirstTime = true;


    @Override
    protected BaseAdapter getAdapter() {
        mRecyclerView.setBackgroundResource(R.color.f1f1f1);
        // Each bind captures that row's bean: the text area sends it to readMsg and the delete
        // view sends it to deleteMsg.
        return new BaseAdapter<NewMsgBean.Msgs>(R.layout.item_msg, datas, this) {
            @Override
            protected void convert(ViewHolder holder, NewMsgBean.Msgs dataT, int pos) {
                holder.setText(R.id.msgtime, dataT.PushTime)
                        .setText(R.id.msgcontent, dataT.PushMessage);
                TextView msgTitle = holder.getView(R.id.msgtitle);
                msgTitle.setText(dataT.TypeName);
                holder.setOnClickListener(R.id.wordcontainer, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        readMsg(dataT, pos);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteMsg(dataT);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
    }

    /**
     * Sends the DeleteMessage action with the message Id as MID and the current user id as UID. A
     * success string and an empty-data reply both end in onNullData, which removes dataT from
     * datas and redraws the list. Failures only show a toast and leave the row in place.
     */
    private void deleteMsg(NewMsgBean.Msgs dataT) {
        progressShow();
        HttpUtil.post
                ("https://api.example/ECI/kouyuxiu/ies_base.ashx?AppKey=APP_KEY_PLACEHOLDER"
                                + "&action=" + "DeleteMessage"
                                + "&MID=" + dataT.Id
                                + "&UID=" + Constants.Extra.getUId(),
                        new CallbackForasynchttp() {
                            @Override
                            protected void onFailur() {
                                showLongToast(com.syvotix.extralib.R.string.neterrplz);
                            }

                            @Override
                            protected void dismissProgress() {
                                progressDismiss();
                            }

                            @Override
                            protected void onSucceedString(String res) {
                                onNullData();
                            }

                            @Override
                            protected void onElse(int errcode, String msg) {
                                // Other error codes only produce a toast, and only in debug
                                // builds; the row stays.
                                if (BaseApp.isDebug)
                                    showLongToast("对接口失败");
                            }

                            @Override
                            protected void onNullData() {
                                datas.remove(dataT);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
    }

    private void readMsg(NewMsgBean.Msgs dataT, int pos) {
        // Only a nonzero TUID together with MsgType 5 opens anything; for example, TUID 12 with
        // MsgType 3 returns here and the click does nothing.
        if (dataT.TUID == 0 || dataT.MsgType != 5) return;
        VipUserIndex.RecommendTutorListBean tutorListBean =
                new VipUserIndex.RecommendTutorListBean(dataT.TUID, "", 0, "subjects", "scroe");
        // The bean carries TUID with fixed values in its other fields, and PreClassActivity
        // receives it through mBundle under the key LID.
        mBundle.putParcelable("LID", tutorListBean);
        toAWithBundle(PreClassActivity.class);
    }

    @Override
    protected void getDatas_notify() {
        if (isLoading) return;
        progressShow();
        // A new map on every call asks for up to 100 entries.
        params = new HashMap<>();
        params.put("top", "100");
        // The map sent is whatever URLUtils.addSign returns for params, not params itself.
        HashMap<String, String> map = URLUtils.addSign(params);
        // The callback is created on the first call and reused by later ones, so its overrides
        // read isFirstTime and datas as they are at each response.
        if (mCallBackForRetrofitChild == null) {
            mCallBackForRetrofitChild = new CallBackForRetrofitChild<NewMsgBean.Msgs>("ErrorCode", "Body", "Msg") {
                @Override
                public void onEnd() {
                    isLoading = false;
                    isFirstTime = false;
                    // When canTest(false) holds and nothing came back, ten sample rows numbered 0
                    // to 9 are added.
                    if (BaseApp.canTest(false) && datas.isEmpty()) {
                        for (int i = 0; i < 10; i++) {
                            datas.add(new NewMsgBean.Msgs(i, "标题 " + i, "内容 " + i, "https://www.baidu.com/s?wd=" + i,
                                    "时间" + i, i));
                        }
                    }
                    notifyList();
                    hideLoadview();
                }


                @Override
                public void onElseCode(int code, String msg) {
                    ToastUtil.showToast("" + msg);
                    // On the first load, error codes and failures call setLoadResult(true), while
                    // empty data calls setLoadResult(false).
                    if (isFirstTime) setLoadResult(true);
                }

                @Override
                public void cantRequest(int... code) {
                }

                @Override
                public void onNullData() {
                    if (isFirstTime) setLoadResult(false);
                }

                @Override
                public void onFailur(String... err_msg) {
                    if (isFirstTime) setLoadResult(true);
                }

                @Override
                protected void onSuccesss(ArrayList<NewMsgBean.Msgs> data) {
                    super.onSuccesss(data);
                    indexPage++;
                    // A null or empty result leaves the current rows untouched.
                    if (data != null && data.size() > 0) {
                        // No page is sent, so each load brings the same newest reminders: they
                        // replace the rows instead of being appended again.
                        datas.clear();
                        datas.addAll(data);
                        disLoadResult();
                    } else {
                        if (isFirstTime) {
                            setLoadResult(false);
                        }
                    }
                }

            };
        }
        com.syvotix.apps.utils.retrofit.HttpUtil.postURLWholeUrl("/api/KouYuXiu/GetUserRemindInfoList", map,
                mCallBackForRetrofitChild);
    }

    /**
     * Raw-typed; it is created lazily in getDatas_notify so that repeat loads share one callback.
     */
    CallBackForRetrofitChild mCallBackForRetrofitChild;
    HashMap<String, String> params;

    @Override
    protected void settitleBar() {
        canLoadmore = true;
        super.settitleBar();
        title.setText(R.string.titile_msgs);
    }
}
