/*
 * Shows a list of gift beans as selectable items, each with an icon, a name, a price with a
 * currency suffix and an optional "new" marker, and tracks one checked gift per adapter. Tapping
 * an item's radio button first clears the earlier selection in this adapter. When this adapter has
 * none, it clears the adapter of the page recorded as selected on the panel instead. It then
 * checks the tapped gift, pulses its icon, and pushes the choice into the gift dialog's selected
 * gift, count and send controls. Selection redraws use a payload, so only the radio state is
 * rebound and the icon and text are left alone.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gift.GiftDialog;
import app.image.ImageLoader;
import app.im.call.IdRes;
import app.im.call.LayoutRes;

import com.galnovo.common.bean.ChatGiftBean;
import com.galnovo.common.custom.MyRadioButton;

import java.util.List;

public class ChatGiftAdapter extends RecyclerView.Adapter {
    public interface SelectionListener {

    }

    public Context context;
    public LayoutInflater inflater;
    public List<ChatGiftBean> gifts;
    /**
     * One animation instance is shared by the adapter and runs only on the currently selected
     * icon.
     */
    public ScaleAnimation pulseAnimation;
    /**
     * -1 means nothing is selected in this adapter; clearSelection resets it to this value.
     */
    public int selectedPosition = -1;
    /**
     * Icon view whose pulse is running, kept so clearSelection can stop it.
     */
    public View selectedView;
    public SelectionListener selectionListener;
    public String currencyUnit;

    public ChatGiftAdapter(Context context, LayoutInflater inflater, List<ChatGiftBean> gifts, String currencyUnit) {
        this.context = context;
        this.inflater = inflater;
        this.gifts = gifts;
        this.currencyUnit = currencyUnit;
        // Scales from 90% to 110% around the view's centre, 400 ms per direction, reversing
        // forever, so the icon keeps pulsing until clearAnimation is called.
        pulseAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimation.setDuration(400);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(LayoutRes.item_chat_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        // Only the first payload is read; any non-null payload, such as the "payload" string
        // posted on selection changes, skips the full rebind below.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        ChatGiftBean giftBean = gifts.get(position);

        if (payload == null) {
            ImageLoader.loadImageSimple(context, giftBean.getIcon(), giftViewHolder.iconView);
            // Keeps the bound icon view on the bean so the click handler can start the pulse on it
            // and clearSelection can stop it.
            giftBean.setView(giftViewHolder.iconView);
            giftViewHolder.nameView.setText(giftBean.getName());
            giftViewHolder.priceView.setText(giftBean.getPrice() + currencyUnit);
            giftViewHolder.newLabelView.setVisibility(giftBean.isNew() ? View.VISIBLE : View.GONE);
        }

        // The position tag is reapplied on every bind, payload binds included, because the click
        // listener reads the item index back from it.
        giftViewHolder.radioButton.setTag(position);
        giftViewHolder.radioButton.doChecked(giftBean.isChecked());
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * One listener is shared by every holder's radio button and finds its item through the view's
     * tag.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                ChatGiftBean giftBean = gifts.get(position);
                // Tapping a gift that is already checked changes nothing.
                if (!giftBean.isChecked()) {
                    // clearSelection returns false only when this adapter has no in-range
                    // selection. In that case the earlier pick may sit on another page, so the
                    // adapter at outer.selectedPage is cleared after a bounds check on
                    // recyclerViews.
                    if (!clearSelection()) {
                        if (selectionListener != null) {
                            ChatGiftPanelListener chatGiftPanelListener = (ChatGiftPanelListener) selectionListener;
                            if (chatGiftPanelListener.outer.selectedPage >= 0
                                    && chatGiftPanelListener.outer.selectedPage < chatGiftPanelListener.outer.recyclerViews.size()) {
                                ChatGiftAdapter selectedAdapter = (ChatGiftAdapter) chatGiftPanelListener.outer.recyclerViews.get(chatGiftPanelListener.outer.selectedPage).getAdapter();
                                if (selectedAdapter != null) {
                                    selectedAdapter.clearSelection();
                                }
                            }
                        }
                    }
                    giftBean.setChecked(true);
                    // The payload makes the rebind refresh only the radio state.
                    notifyItemChanged(position, "payload");
                    View view = giftBean.getView();
                    if (view != null) {
                        view.startAnimation(pulseAnimation);
                        selectedView = view;
                    }
                    selectedPosition = position;
                    if (selectionListener != null) {
                        ChatGiftPanelListener chatGiftPanelListener = (ChatGiftPanelListener) selectionListener;
                        // Records the gift's page so a later tap on another page knows which
                        // adapter to clear.
                        chatGiftPanelListener.outer.selectedPage = giftBean.getPage();
                        if (chatGiftPanelListener.outer.dialog != null) {
                            GiftDialog callback = chatGiftPanelListener.outer.dialog;
                            callback.selectedGift = giftBean;
                            callback.resetSendButtons();
                            callback.sendButton.setEnabled(true);
                            // Each new selection resets the count to "1"; the button text is
                            // touched only when the count differs.
                            if (!"1".equals(callback.giftCount)) {
                                callback.giftCount = "1";
                                callback.chooseButton.setText("1");
                            }
                            // Type 1 gifts hide the count chooser and arrow and use the alternate
                            // send background, while other types show them and use the normal one.
                            // Each branch returns early when the chooser is null or already in the
                            // target state. For example, going from a type 0 gift to a type 1 gift
                            // hides a visible chooser and swaps the background.
                            if (giftBean.getType() == 1) {
                                if (callback.chooseButton == null || callback.chooseButton.getVisibility() != View.VISIBLE) {
                                    return;
                                }

                                callback.chooseButton.setVisibility(View.INVISIBLE);
                                callback.arrowView.setVisibility(View.INVISIBLE);

                                callback.sendButton.setBackground(callback.sendBackgroundAlt);
                            } else {
                                if (callback.chooseButton == null || callback.chooseButton.getVisibility() == View.VISIBLE) {
                                    return;
                                }

                                callback.chooseButton.setVisibility(View.VISIBLE);
                                callback.arrowView.setVisibility(View.VISIBLE);

                                callback.sendButton.setBackground(callback.sendBackground);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns true whenever selectedPosition was in range, even if that bean was no longer
     * checked, and always leaves selectedPosition at -1 in that case.
     */
    public boolean clearSelection() {
        if (selectedPosition >= 0 && selectedPosition < gifts.size()) {
            ChatGiftBean oldGiftBean = gifts.get(selectedPosition);
            if (oldGiftBean.isChecked()) {
                View giftView = oldGiftBean.getView();
                // Reference comparison: stops the pulse on the tracked view when it is the bean's
                // view, and otherwise on the bean's own view if it has one.
                if (selectedView == giftView) {
                    selectedView.clearAnimation();
                } else if (giftView != null) {
                    giftView.clearAnimation();
                }
                selectedView = null;
                oldGiftBean.setChecked(false);
                notifyItemChanged(selectedPosition, "payload");
            }

            selectedPosition = -1;
            return true;
        }
        return false;
    }

    /**
     * Looks up the item's views once per holder and wires the radio button to the shared click
     * listener.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView newLabelView;
        public TextView nameView;
        public TextView priceView;
        public MyRadioButton radioButton;

        public GiftViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(IdRes.icon);
            newLabelView = (ImageView) itemView.findViewById(IdRes.iv_new_label);
            nameView = (TextView) itemView.findViewById(IdRes.name);
            priceView = (TextView) itemView.findViewById(IdRes.price);
            radioButton = (MyRadioButton) itemView.findViewById(IdRes.radioButton);
            radioButton.setOnClickListener(itemClickListener);
        }

    }
}
