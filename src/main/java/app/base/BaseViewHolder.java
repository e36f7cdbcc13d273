package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the view holders that build their own layout for a parent view (guide pages, the gift
 * layer, the chat room panel, video cards): the constructor takes the arguments (setArgs), inflates
 * getLayoutId() and sets the views up (initView/initViews); create() puts the view into its parent.
 */
public abstract class BaseViewHolder {
    public Context mContext;
    public Context context;
    public ViewGroup parentView;
    public View contentView;

    public BaseViewHolder(Context context, ViewGroup parentView, Object... args) {
        this.mContext = context;
        this.context = context;
        this.parentView = parentView;
        setArgs(args);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        initView();
        initViews();
    }

    public void setArgs(Object... args) {
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initViews() {
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    /** Puts the view into its parent (once). */
    public void create() {
        if (parentView != null && contentView.getParent() == null) {
            parentView.addView(contentView);
        }
    }

    /** Shows the view over its parent. */
    public void show() {
        create();
        contentView.setVisibility(View.VISIBLE);
    }

    public void close() {
        contentView.setVisibility(View.GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The view is taken off the screen (its holder stops what it polls). */
    public void onDetach() {
    }

    /** Shows the page's data; pages that load something override it. */
    public void bind() {
    }

    public void release() {
    }

    public void onDestroy() {
        release();
    }
}
