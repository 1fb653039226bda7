/*
 * Shows one plan type's price plans in a two-line list and opens order confirmation for a tapped
 * plan. Each view creation clears the list, makes this fragment the shared HttpRequest listener
 * and requests the plans with the type as the request code. That answer goes to
 * PriceMenuActivity.DataManager, and rows appear only when onSuccess is later called with code 0.
 * A nonzero server code or a parse error shows a toast and leaves the list unchanged.
 */
package com.syvotix.apps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.syvotix.apps.activity.OrderConfirmationAty;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.http.HttpRequest;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.JsonUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of the price menu. Its view asks for the page's plans (request code = plan type); the raw
 * answer goes to PriceMenuActivity.DataManager, which hands each page the answer naming its plans
 * through onSuccess(json, 0). A plan row opens OrderConfirmationAty with the plan.
 */
public abstract class PricePlansFragment extends Fragment implements HttpRequest.XHttpRequest {
    /**
     * Sent as the type parameter and used as the request code; the shown subclasses pass 1 and 2,
     * never 0, so onSuccess can tell a fresh answer from a routed one.
     */
    private final int mType;
    private final List<Map<String, Object>> mPlans = new ArrayList<>();
    private SimpleAdapter mAdapter;

    /** @param type 1 国际套餐, 2 定制套餐 */
    PricePlansFragment(int type) {
        mType = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // Emptied so that a recreated view starts blank until the routed answer fills it again.
        mPlans.clear();
        mAdapter = new SimpleAdapter(inflater.getContext(), mPlans, android.R.layout.simple_list_item_2,
                new String[]{"Title", "Price"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(mAdapter);
        // Each row map must hold a numeric id, which is read through Number so both Integer and
        // Double work; Title and Price are passed on as their string form.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, Object> plan = mPlans.get(position);
            startActivity(new Intent(getActivity(), OrderConfirmationAty.class)
                    .putExtra("KEY_ID", ((Number) plan.get("id")).intValue())
                    .putExtra("KEY_TITLE", String.valueOf(plan.get("Title")))
                    .putExtra("KEY_PRICE", String.valueOf(plan.get("Price"))));
        });
        // Set just before the request, because HttpRequest captures whichever listener is current
        // when a request starts.
        HttpRequest.getInstance(getActivity()).setXHttpRequestListener(this);
        HttpRequest.getInstance(getActivity()).getHttps(Constants.COURSE_GATEGORY_IP + "&action=GetPricePlans&type=" + mType, mType);
        return list;
    }

    /** A request code other than 0 is this page's own answer; 0 is the answer PriceMenuActivity routed here. */
    @Override
    public void onSuccess(String result, int code) {
        if (code != 0) {
            PriceMenuActivity.DataManager(result);
            return;
        }
        try {
            Map<String, Object> answer = JsonUtil.jsonToMap(result);
            // The code must arrive as a Double; any other type throws, and the catch turns that
            // into the exception toast.
            if ((double) answer.get("code") != 0) {
                ToastUtil.showLongToast(String.valueOf(answer.get("msg")));
                return;
            }
            mPlans.clear();
            // data.List must be a list of maps; SimpleAdapter reads Title into text1 and Price
            // into text2 of each row.
            mPlans.addAll((List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("List"));
            // The adapter is null only if no view has been created yet; the list still takes the
            // plans for the next view.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ToastUtil.showToast(R.string.exception);
        }
    }

    @Override
    public void onError(int code) {
        ToastUtil.showToast(R.string.neterrplz);
    }
}
