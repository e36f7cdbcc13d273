/*
 * Adds a page of child comments from the server to a parent comment and refreshes the adapter rows
 * from the anchor comment down. Each parsed child is linked back to its parent before it is
 * appended to the parent's existing child list. Nothing changes when the status is nonzero, the
 * payload is empty, the parsed list is null or empty, or the parent has no child list yet.
 */
package app.dynamic.voicecomment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.dynamic.bean.DynamicCommentBean;

import app.dynamic.list.CommentAdapter;

import java.util.List;

public class ChildCommentsCallback extends HttpCallback {
    public final DynamicCommentBean parentBean;
    public final CommentListPanel holder;
    public final DynamicCommentBean anchorBean;

    public ChildCommentsCallback(CommentListPanel holder, DynamicCommentBean parentBean, DynamicCommentBean anchorBean) {
        this.holder = holder;
        this.parentBean = parentBean;
        this.anchorBean = anchorBean;
    }

    @Override
    public void onSuccess(int status, String message, String[] info) {
        if (status == 0 && info != null && info.length > 0) {
            JSONObject node = JSON.parseObject(info[0]);
            List<DynamicCommentBean> children = JSON.parseArray(node.getString("lists"), DynamicCommentBean.class);
            if (children != null && children.size() != 0) {
                for (DynamicCommentBean child : children) {
                    child.setParentNodeBean(parentBean);
                }
                List<DynamicCommentBean> existing = parentBean.getChildList();
                if (existing != null) {
                    existing.addAll(children);
                    CommentAdapter adapter = holder.adapter;
                    if (adapter != null) {
                        // New rows go directly after the anchor; for example, an anchor at
                        // position 4 with 3 children inserts positions 5 to 7.
                        adapter.notifyItemRangeInserted(anchorBean.getPosition() + 1, children.size());
                        if (adapter.recyclerView != null) { adapter.recyclerView.scrollToPosition(anchorBean.getPosition()); }
                        // Rebinds every row from the anchor to the end with a payload, because the
                        // inserted rows shift the positions of all later rows.
                        adapter.notifyItemRangeChanged(anchorBean.getPosition(), adapter.getItemCount() - anchorBean.getPosition(), "payload");
                    }
                }
            }
        }
    }
}
