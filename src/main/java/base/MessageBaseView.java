package base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.miraro.chatbot.utils.ResourceUtil;

import app.message.UploadMessage;

/**
 * One row of the help-desk chat: the named layout inflated into a LinearLayout (rootLayout, the
 * same view as rootView), then the subclass's hooks bind it to its message.
 */
public abstract class MessageBaseView {
    public Object activity;
    public Object message;
    public Object rootLayout;
    public Object rootView;
    public final String layoutName;

    public MessageBaseView(Activity activity, UploadMessage message, String layoutName) {
        this.activity = activity;
        this.message = message;
        this.layoutName = layoutName;
    }

    public void initView() {
        Activity a = (Activity) activity;
        LinearLayout layout = new LinearLayout(a);
        LayoutInflater.from(a).inflate(ResourceUtil.getLayoutId(a, layoutName), layout, true);
        rootLayout = layout;
        rootView = layout;
        initViews();
        bindViews();
        bindData();
        refresh();
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void bindData() {
    }

    public void refresh() {
    }
}
