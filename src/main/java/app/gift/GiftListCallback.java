/*
 * Handles the gift list answer for a GiftDialog. It parses the first info entry, builds a
 * GiftPagerAdapter from its list array, adds one radio indicator per page and shows the coin
 * balance. The answer is dropped unless code is 0, info has an entry, the dialog is added and its
 * context is still set. The loading view is hidden in every case.
 */
package app.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import chat.GiftPagerAdapter;
import app.im.call.LayoutRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ChatGiftBean;
import com.galnovo.common.http.HttpCallback;

import java.util.List;

public class GiftListCallback extends HttpCallback {
    public final GiftDialog dialog;

    public GiftListCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final int code, final String msg, final String[] info) {
        if (code == 0 && info != null && info.length > 0 && dialog.isAdded()) {
            if (dialog.mContext == null)
                return;
            final JSONObject obj = JSON.parseObject(info[0]);
            final List<ChatGiftBean> list = JSON.parseArray(obj.getString("list"), ChatGiftBean.class);
            dialog.giftAdapter = new GiftPagerAdapter(dialog.mContext, list);
            dialog.giftAdapter.dialog = dialog;
            dialog.viewPager.setAdapter(dialog.giftAdapter);
            final LayoutInflater inflater = LayoutInflater.from(dialog.mContext);
            RadioButton indicator;
            // One indicator per page, with ids 10000 upward in page order; for example, page 2
            // gets 10002. Page 0 starts checked, so it matches the first page shown.
            for (int i = 0, count = dialog.giftAdapter.getCount(); i < count; i++) {
                indicator = (RadioButton) inflater.inflate(LayoutRes.view_chat_indicator, dialog.indicatorGroup, false);
                indicator.setId(i + 10000);
                if (i == 0) {
                    indicator.setChecked(true);
                }
                dialog.indicatorGroup.addView(indicator);
            }
            dialog.coinText.setText(obj.getString("coin"));
        }
    }

    @Override
    public void onFinish() {
        if (dialog.loadingView != null) {
            dialog.loadingView.setVisibility(View.INVISIBLE);
        }
    }
}
