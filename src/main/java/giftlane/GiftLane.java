package giftlane;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovo.common.bean.ChatReceiveGiftBean;

import app.common.DensityUtil;

/**
 * One banner lane of the gift layer: a row (sender, gift, "x count") that slides in from the left
 * for a gift and counts further gifts of the same sender and gift while it shows.
 */
public class GiftLane {
    public final Context context;
    public final ViewGroup group;
    public View contentView;
    public ImageView avatarView;
    public ImageView giftIconView;
    public TextView nameText;
    public View countGroup;
    public TextView countText;
    /** How far left of its place the row waits while idle. */
    public float slideDistance;
    public boolean idle = true;
    public boolean showing;
    public ChatReceiveGiftBean currentGift;
    public ObjectAnimator slideIn;

    public GiftLane(Context context, ViewGroup group) {
        this.context = context;
        this.group = group;
    }

    /** Builds the row into the group, parked off-screen. */
    public void init() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtil.dp(36);
        avatarView = new ImageView(context);
        row.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        nameText = new TextView(context);
        row.addView(nameText);
        giftIconView = new ImageView(context);
        row.addView(giftIconView, new LinearLayout.LayoutParams(size, size));
        countText = new TextView(context);
        countText.setVisibility(View.INVISIBLE);
        LinearLayout counts = new LinearLayout(context);
        counts.addView(countText);
        counts.setVisibility(View.INVISIBLE);
        countGroup = counts;
        row.addView(counts);
        contentView = row;
        group.addView(row);
        slideDistance = DensityUtil.dp(300);
        row.setTranslationX(-slideDistance);
        slideIn = ObjectAnimator.ofFloat(row, "translationX", -slideDistance, 0f);
        slideIn.setDuration(300L);
    }

    /** True while this lane shows the same sender's same gift, so a repeat is counted here. */
    public boolean canAccept(ChatReceiveGiftBean gift) {
        return showing && currentGift != null && currentGift.getKey().equals(gift.getKey());
    }

    /** Shows the gift; with add set, counts it onto the one showing instead. */
    public void show(ChatReceiveGiftBean gift, boolean add) {
        if (add && currentGift != null) {
            currentGift.setLianCount(currentGift.getLianCount() + Math.max(1, gift.getLianCount()));
        } else {
            currentGift = gift;
            if (gift.getLianCount() < 1) {
                gift.setLianCount(1);
            }
            nameText.setText(gift.getUserNiceName() + " " + gift.getGiftName());
            idle = false;
            showing = true;
            slideIn.start();
        }
        countText.setText("x" + currentGift.getLianCount());
        countText.setVisibility(View.VISIBLE);
        countGroup.setVisibility(View.VISIBLE);
    }

    public void release() {
        if (slideIn != null) {
            slideIn.cancel();
        }
        if (contentView != null) {
            group.removeView(contentView);
        }
        currentGift = null;
        showing = false;
        idle = true;
    }
}
