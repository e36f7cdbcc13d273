/*
 * Adds the phrase typed on the add-phrase screen on the server. The listener keeps no state of its
 * own, so the screen and its input are found again from the clicked view on each click.
 */
package listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.CommonWordsBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.im.event.CommonWordsAddEvent;

import app.common.ToastUtil;
import app.event.EventBusHelper;
import res.R;

/**
 * The confirm button of the add-phrase screen: a phrase that is not blank is added on the server,
 * announced with CommonWordsAddEvent, and the screen closes. One instance serves every screen.
 */
public final class WordConfirmListener implements View.OnClickListener {
    public static final WordConfirmListener INSTANCE = new WordConfirmListener();

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // A view's context can be a wrapper around the activity, so wrappers are peeled off until
        // an Activity or a non-wrapper is reached; without an Activity the click does nothing.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        EditText input = activity.findViewById(R.id.et_add_word_input);
        // The input is trimmed, so whitespace-only text counts as empty and sends no request.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CommonHttpUtil.addCommonWords(content, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a success with at least one info entry is parsed into the event; any other
                // answer shows the server's message and leaves the screen open.
                if (code == 0 && info != null && info.length > 0) {
                    EventBusHelper.getInstance().post(new CommonWordsAddEvent(JSON.parseObject(info[0], CommonWordsBean.class)));
                    activity.finish();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
