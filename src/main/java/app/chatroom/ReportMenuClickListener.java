/*
 * Acts on a choice from the chat room's menu, picking a branch by the item's tag: open the other
 * user's home page, send the attention request, send the block request, or open the report dialog.
 * Each branch except reporting queues a tracking event first. The report dialog is built once and
 * kept on the panel. The dialog pulls report options through the panel, which starts at most one
 * options request at a time by means of reportFlag.
 */
package app.chatroom;

import app.callback.ResultCallback;
import app.common.AppRouter;
import app.dialog3.ReportDialog;
import app.stats.event.AnalyticsEvent2;
import app.stats.event.CallAnswerEvent;
import app.im.call.StringRes;
import app.stats.EventTracker;
import com.galnovo.common.bean.ReportOptionsBeanV2;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.im.activity.ChatRoomActivity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportMenuClickListener implements DialogUitl.DialogItemClickListener {

    public final ChatRoomViewHolder panel;

    public ReportMenuClickListener(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(String text, int tag) {
        if (StringRes.im_forward_ta_home == tag) {
            EventTracker.buildAndEnqueue(new CallAnswerEvent("01010060102",
                    panel.userBean != null && panel.userBean.getId() != null ? panel.userBean.getId() : "", 14));
            if (panel.context instanceof ChatRoomActivity) {
                Objects.requireNonNull((ChatRoomActivity) panel.context);
            }
            // The two fixed admin ids are tracked but never navigated to.
            if ("administrator".equals(panel.targetUid)
                    || "admin".equals(panel.targetUid)) {
                return;
            }
            AppRouter.navigateToUserHome(panel.targetUid, false, "ChatRoomViewHolder");
        } else if (tag == StringRes.following || tag == StringRes.follow) {
            // Both tags share one event id and differ only in the trailing code: 11 for following,
            // 17 for follow.
            EventTracker.buildAndEnqueue(tag == StringRes.following ? new CallAnswerEvent("01010060103", panel.userBean != null && panel.userBean.getId() != null ? panel.userBean.getId() : "", 11) : new CallAnswerEvent("01010060103", panel.userBean != null && panel.userBean.getId() != null ? panel.userBean.getId() : "", 17));
            CommonHttpUtil.setAttention(panel.targetUid, new ResultCallback() {

                @Override
                public void onResult(Object data) {
                    Integer attentionType = (Integer) data;
                }
            });
        } else if (tag == StringRes.black_ing || tag == StringRes.black) {
            EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010060104", panel.targetUid != null ? panel.targetUid : "", 16));
            CommonHttpUtil.setBlack(panel.targetUid);
        } else if (StringRes.report == tag) {
            // The dialog is made only on the first report tap and then reused, so its listener
            // keeps reading the panel's current fields.
            if (panel.chatRoomInfo == null) {
                panel.chatRoomInfo = ReportDialog.newInstance(new ReportDialog.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(@NotNull ReportOptionsBeanV2.ReportOption option) {
                        // Without a user bean there is no id to report, so the selected option is
                        // dropped.
                        if (panel.userBean == null) {
                            return;
                        }
                        CommonHttpUtil.reportSubmitV2(panel.userBean.getId(), 4, "", option.getId(), new ReportSubmitCallback(panel));
                    }

                    @Nullable
                    @Override
                    public ReportOptionsBeanV2 getReportOptions() {
                        // Requests options only when none are cached and no request is pending.
                        // ReportOptionsCallback clears the flag when the request finishes, so a
                        // later call can ask again. Until a response arrives, this returns null.
                        if (panel.reportOptions == null && !panel.reportFlag) {
                            CommonHttpUtil.getReportOptionsV2(4, new ReportOptionsCallback(panel));
                            panel.reportFlag = true;
                        }
                        return panel.reportOptions;
                    }
                });
            }
            // Keeps the same fragment from being shown twice. The context must be a
            // ChatRoomActivity, or the cast throws.
            if (!panel.chatRoomInfo.isAdded()) {
                panel.chatRoomInfo.show(((ChatRoomActivity) panel.context).getSupportFragmentManager(), "CommonReportDialogV2");
            }
        }
    }
}
