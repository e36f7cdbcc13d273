/*
 * Builds one of two outgoing requests and then applies the JSON reply to the open chat UI. The
 * one-argument-set rating constructor sets mode 1 and the tag "alice.chat.evaluate"; the thumbs
 * constructor sets mode 0 and the tag "alice.faq.like"; each fills the inherited params map with
 * the request fields. attach branches on mode and updates UploadMessage entries in
 * ActivityHolder's chat activity and chat fragment. If both are present, each is updated
 * independently from the same reply, and then its view is refreshed.
 */
package app.chat2;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.ShowRateRunnable;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.JsonWrapper;
import app.chat4.ChatSettings;
import app.message.UploadMessage;
import chatui.ChatFragment;
import chatui.RefreshTask;
import holder.AbstractDataHolder;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * The session packet output entity implementation.
 */
public final class FeedbackRequest extends AbstractDataHolder {

    /**
     * Fixed by the constructor: 0 for a thumbs answer, 1 for a rating. attach treats 0 as the like
     * reply and any other value as the rating reply.
     */
    public final int mode;
    /**
     * The output constructor for open feedback.
     *
     * @param state    Star position
     * @param replys   Choose characteristic
     * @param elseMsg  Additional message
     */
    public FeedbackRequest(final int state, final JSONArray replys,
                           final String elseMsg) {

        this.mode = 1;
        this.params = new HashMap<>();
        this.params.put("choose_list", replys);
        this.params.put("star_index", state);
        this.params.put("else_msg", elseMsg);
        this.tag = "alice.chat.evaluate";
    }

    /**
     * The output constructor which is invoked when click the thumbs.
     *
     * @param answerState The state of users' answer.
     * @param timeMillis  The millisecond of the answer which be given
     */
    public FeedbackRequest(final String answerState, final String timeMillis) {

        this.mode = 0;
        this.params = new HashMap<>();
        this.params.put("isLike", answerState);
        // Long.parseLong throws NumberFormatException for a null or non-numeric string. In attach,
        // the reply's timeMillis is matched against message ids.
        this.params.put("timeMillis", Long.parseLong(timeMillis));
        this.tag = "alice.faq.like";
    }

    @Override
    public void attach(JsonWrapper json) {
        // Case 0 marks one FAQ answer by time. The default case marks every pending message and
        // may show the rate prompt or close the chat.
        switch (this.mode) {
            case 0:
                if (ActivityHolder.chatActivity != null) {
                    Long time = json.getLong("timeMillis");
                    String isLike = json.getString("isLike");
                    String feedback = json.has("feedback") ? json.getString("feedback") : "";
                    // Integer.parseInt throws if isLike is not numeric, before any message is
                    // touched.
                    int isLikeInt = Integer.parseInt(isLike);
                    String ticketId = json.getString("ticketId");

                    ChatMainActivity chatActivity = ActivityHolder.chatActivity;
                    // msgId is a String, so the reply time is compared in text form; for example,
                    // 1234 becomes "1234".
                    String timeString = Long.toString(time);

                    for (int i = 0; i < chatActivity.faqMessages.size(); i++) {
                        UploadMessage message = chatActivity.faqMessages.get(i);

                        // Only messages still at uploadType 1 match. After the update they hold 2
                        // or 3, so a repeated reply leaves them alone.
                        if (timeString.equals(message.msgId) && 1 == message.uploadType) {
                            message.mimeType = ticketId;
                            // This yields 3 only when isLikeInt is 2. For example, 1 gives 2, 2
                            // gives 3, and 0 gives 2.
                            message.uploadType = 1 == isLikeInt || 2 != isLikeInt ? 2 : 3;

                            // feedback is "" when the reply lacks it, so errorCode and remoteUrl
                            // keep their old values in that case.
                            if ((feedback != null) && !feedback.equals("")) {
                                message.errorCode = 1;
                                message.remoteUrl = feedback;
                            }
                        }
                    }

                    chatActivity.refresh();
                }
                // The fragment path reparses the reply on its own, so it runs whether or not the
                // activity path ran.
                if (ActivityHolder.chatFragment != null) {
                    Long time = json.getLong("timeMillis");
                    String isLike = json.getString("isLike");
                    String feedback = json.has("feedback") ? json.getString("feedback") : "";
                    int isLikeInt = Integer.parseInt(isLike);
                    String ticketId = json.getString("ticketId");

                    ChatFragment chatFragment = ActivityHolder.chatFragment;
                    String timeString = Long.toString(time);

                    for (int i = 0; i < chatFragment.messages.size(); i++) {
                        UploadMessage message = chatFragment.messages.get(i);

                        if (timeString.equals(message.msgId) && 1 == message.uploadType) {
                            message.mimeType = ticketId;
                            message.uploadType = 1 == isLikeInt || 2 != isLikeInt ? 2 : 3;

                            if ((feedback != null) && !feedback.equals("")) {
                                message.errorCode = 1;
                                message.remoteUrl = feedback;
                            }
                        }
                    }

                    chatFragment.refreshList();
                }
                break;

            default:
                // Cleared before the holder checks, so it changes even when no chat screen is
                // open.
                ChatSettings.AppConfig.instance.isVisible = false;

                if (ActivityHolder.chatActivity != null) {
                    String feedback = json.has("fb") ? json.getString("fb") : "";
                    String rateStore = json.has("rateStore") ? json.getString("rateStore") : "";
                    ChatMainActivity chatActivity = ActivityHolder.chatActivity;

                    chatActivity.sending = true;

                    for (int i = 0; i < chatActivity.messages.size(); i++) {
                        UploadMessage message = chatActivity.messages.get(i);

                        // Unlike the like reply, this matches by state alone: every message at
                        // uploadType 1 becomes 2.
                        if (1 == message.uploadType) {
                            message.uploadType = 2;

                            if ((feedback != null) && !feedback.equals("")) {
                                message.errorCode = 1;
                                message.remoteUrl = feedback;

                                // rateStore is stored only when feedback is also non-empty. A
                                // rateStore with empty feedback is dropped.
                                if ((rateStore != null) && !rateStore.equals("")) {
                                    message.errorMessage = rateStore;
                                }
                            }
                        }
                    }

                    chatActivity.updateViews();
                    chatActivity.setInputEnabled(false);

                    // When any of the three flags is set, the chat closes and no rate prompt
                    // appears. Otherwise, the prompt shows only while evaluationPending is set and
                    // hasCustomData is off. Clearing the flag first keeps it from showing twice.
                    if (chatActivity.faqShown || chatActivity.loading || chatActivity.replying) {
                        chatActivity.closeChat();
                    } else {
                        if (chatActivity.evaluationPending && !ChatSettings.AppConfig.instance.hasCustomData) {
                            chatActivity.evaluationPending = false;
                            chatActivity.setStatus(1);
                            // ShowRateRunnable is posted to the UI thread instead of running
                            // inline.
                            chatActivity.runOnUiThread(new ShowRateRunnable(chatActivity));
                        }
                    }
                }

                if (ActivityHolder.chatFragment != null) {
                    String feedback = json.has("fb") ? json.getString("fb") : "";
                    String rateStore = json.has("rateStore") ? json.getString("rateStore") : "";
                    ChatFragment f = ActivityHolder.chatFragment;

                    f.pendingFlag = true;

                    for (int i = 0; i < f.chatMessages.size(); i++) {
                        UploadMessage message = f.chatMessages.get(i);

                        if (1 == message.uploadType) {
                            message.uploadType = 2;

                            if ((feedback != null) && !feedback.equals("")) {
                                message.errorCode = 1;
                                message.remoteUrl = feedback;

                                if ((rateStore != null) && !rateStore.equals("")) {
                                    message.errorMessage = rateStore;
                                }
                            }
                        }
                    }

                    f.updateAdapter();

                    // The fragment gates on isLoading alone and never closes the chat, unlike the
                    // activity path.
                    if (f.isLoading) {
                        if (ChatSettings.AppConfig.instance.hasCustomData) {
                            // do nothing...
                        } else {
                            f.isLoading = false;
                            f.setViewState(1);
                            // getActivity is null when the fragment is detached. RefreshTask is
                            // then skipped, but the input is still made visible.
                            if (f.getActivity() != null) {
                                f.getActivity().runOnUiThread(new RefreshTask(f));
                            }
                            f.setInputVisible(true);
                        }
                    }
                }
                break;
        }
    }
}
