/*
 * Applies each animation step to the popup. With fraction r from 0 to 1, the cover moves from
 * startX and startY by r times the deltas, its scale goes from 1 to scale, and the background
 * alpha equals r.
 */
package app.gift;

import android.animation.ValueAnimator;

public class PopupAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final GiftImagePopup popup;

    public PopupAnimUpdater(GiftImagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (Float) animation.getAnimatedValue();
        popup.coverImage.setTranslationX(popup.startX + ratio * popup.deltaX);
        popup.coverImage.setTranslationY(popup.startY + ratio * popup.deltaY);
        // Example: with scale 3 at fraction 0.5, the scale is 1 + 0.5 × 2 = 2.
        popup.coverImage.setScaleX(1.0f + ratio * (popup.scale - 1.0f));
        popup.coverImage.setScaleY(1.0f + ratio * (popup.scale - 1.0f));
        popup.bgView.setAlpha(ratio);
    }
}
