/*
 * Once the open animation ends, fills the popup's list with an image adapter over its messages. It
 * scrolls to currentIndex when that index is in range, and hides the cover image 300 ms later.
 */
package app.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import chat.ChatImageAdapter;

public class PopupAnimEndListener extends AnimatorListenerAdapter {
    public final GiftImagePopup popup;

    public PopupAnimEndListener(GiftImagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Nothing is attached after dismissal, which nulls recyclerView, or when there are no
        // messages.
        if (popup.recyclerView == null || popup.messages == null || popup.messages.size() <= 0) {
            return;
        }
        ChatImageAdapter adapter = new ChatImageAdapter(popup.context, popup.messages);
        adapter.listener = new ChatImageAdapter.ImageClickListener() {
        };
        popup.recyclerView.setAdapter(adapter);
        if (popup.currentIndex >= 0 && popup.currentIndex < popup.messages.size()) {
            popup.recyclerView.scrollToPosition(popup.currentIndex);
        }
        if (popup.coverImage != null) {
            popup.coverImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popup.coverImage != null) {
                        popup.coverImage.setVisibility(View.INVISIBLE);
                    }
                }
            }, 300L);
        }
    }
}
