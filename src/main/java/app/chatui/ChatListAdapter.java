/*
 * Feeds a ListView in one of two modes, fixed by which constructor ran: uploaded chat messages in
 * mode 0 or FAQ entries in mode 1. Mode 0 builds a fresh message view for each row, chosen by the
 * item's fileSize. Mode 1 inflates a FAQ row layout, highlights the current search keyword in its
 * title and attaches a click listener that opens the entry. The data and context fields are
 * untyped, so every method casts them according to mode.
 */
package app.chatui;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.MessageBaseView;
import app.gift.model.GiftBase;
import app.message.UploadMessage;
import garrimex.view.ChatContext;
import garrimex.view.ElvaWebViewClickListener;
import garrimex.view.EvaluationPanel;
import garrimex.view.LeftView;
import garrimex.view.MiddleMessageView;
import garrimex.view.RightMessageView;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.utils.ChatMessageUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatListAdapter extends BaseAdapter {
    // 0: chat messages, 1: FAQ entries
    public final int mode;
    /**
     * Holds a Context in mode 1 and an Activity in mode 0, and getView casts it to match.
     */
    public Object context;
    /**
     * Holds the caller's list by reference and is cast to a List in every method.
     */
    public Object data;

    public ChatListAdapter(Context context, List<GiftBase> data) {
        this.mode = 1;
        this.context = context;
        this.data = data;
    }

    public ChatListAdapter(Activity context, ArrayList<UploadMessage> data) {
        this.mode = 0;
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) data).size();
            default:
                return ((List) data).size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0:
                return ((ArrayList) data).get(position);
            default:
                return ((List) data).get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is enabled, so the list never reports item clicks itself; clicks reach rows only
        // through listeners on their child views, as mode 1 sets in getView.
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        switch (mode) {
            case 0: {
                // Mode 0 ignores the recycled view and builds a new message view on every call.
                MessageBaseView messageView;
                UploadMessage uploadMessage = ((ArrayList<UploadMessage>) data).get(position);
                // fileSize picks the kind of row: 10 gives EvaluationPanel, 1 gives LeftView, 0
                // gives RightMessageView, and any other value gives MiddleMessageView, so 3 falls
                // to MiddleMessageView.
                if (10 == uploadMessage.fileSize) {
                    messageView = new EvaluationPanel((Activity) context, uploadMessage);
                } else if (1 == uploadMessage.fileSize) {
                    messageView = new LeftView((Activity) context, uploadMessage);
                } else if (uploadMessage.fileSize == 0) {
                    messageView = new RightMessageView((Activity) context, uploadMessage);
                } else {
                    messageView = new MiddleMessageView((Activity) context, uploadMessage);
                }
                messageView.initView();
                return (LinearLayout) messageView.rootLayout;
            }
            default: {
                GiftBase giftBase = (GiftBase) ((List) this.data).get(position);
                Context itemContext;
                ChatContext chatContext = new ChatContext(itemContext = (Context) this.context, giftBase);
                // Resources are looked up by name at run time, so renaming the layout or its ids
                // breaks these rows.
                int layoutId = ResourceUtil.getResourceId(itemContext, "layout", "garrimex_faq_list");
                LinearLayout layout = new LinearLayout(chatContext.context);
                LayoutInflater inflater = (LayoutInflater) chatContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    inflater.inflate(layoutId, layout, true);
                }
                RelativeLayout rowLayout = (RelativeLayout) layout.findViewById(ResourceUtil.getResourceId(chatContext.context, "id",
                        "garrimex_faq_list_rl"));
                TextView titleView = (TextView) layout.findViewById(ResourceUtil.getResourceId(chatContext.context, "id",
                        "garrimex_faq_list_tv"));
                // The title is highlighted only when the shared static keyword is non-blank;
                // otherwise the plain path is shown.
                titleView.setText(!ChatMessageUtils2.isNullOrBlank(ChatContext.keyword)
                        ? ChatMessageUtils2.highlightMatches(chatContext.state.path, ChatContext.keyword) : chatContext.state.path);
                // Arabic locales align the title to the right.
                if ("ar".equals(Locale.getDefault().getLanguage().trim())) {
                    titleView.setGravity(Gravity.RIGHT);
                }
                rowLayout.setOnClickListener(new ElvaWebViewClickListener(chatContext));
                return layout;
            }
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        switch (mode) {
            // In mode 1 the adapter reports that not every item is enabled, while mode 0 keeps the
            // BaseAdapter default.
            case 1: {
                return false;
            }
            default: {
                return super.areAllItemsEnabled();
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        switch (mode) {
            case 1: {
                return false;
            }
            default: {
                return super.hasStableIds();
            }
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Mode 1 drops observers, so notifyDataSetChanged does not reach a list that shows FAQ
        // entries.
        switch (mode) {
            case 1: {
                return;
            }
            default: {
                super.registerDataSetObserver(observer);
                return;
            }
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        switch (mode) {
            case 1: {
                return;
            }
            default: {
                super.unregisterDataSetObserver(observer);
                return;
            }
        }
    }

    @Override
    public boolean isEmpty() {
        switch (mode) {
            // Mode 1 never reports empty, even when its list has no entries.
            case 1: {
                return false;
            }
            default: {
                return super.isEmpty();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        switch (mode) {
            case 1: {
                // Each FAQ position is its own view type, and getItemViewType returns the
                // position, so a FAQ row is never recycled into another position. max keeps the
                // count at 1 or more, so an empty list of 0 items gives 1.
                return Math.max(1, ((List) data).size());
            }
            default: {
                return super.getViewTypeCount();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 1: {
                return position;
            }
            default: {
                return super.getItemViewType(position);
            }
        }
    }
}
