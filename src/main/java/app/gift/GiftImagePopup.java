/*
 * Full-screen popup that shows chat images in a horizontal list. It opens with a 300 ms animation
 * that moves and scales a cover image from a start point while fading the background in.
 * PopupAnimUpdater applies each animation step, and PopupAnimEndListener attaches the image list
 * when the animation ends; both read this popup's public fields. Dismissing cancels the animation,
 * fires the dismiss callback once and drops the list.
 */
package app.gift;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenInfo;
import app.im.call.IdRes;
import app.im.call.LayoutRes;

import com.galnovo.im.bean.ImMessageBean;

import java.util.List;

public class GiftImagePopup extends PopupWindow {

    public Context context;
    public int imageWidth;
    public int imageHeight;
    public DismissCallback dismissCallback;
    public View anchorView;
    public View bgView;
    public RecyclerView recyclerView;
    public ImageView coverImage;
    public ValueAnimator animator;
    /**
     * Start offset, travel distance and final scale of the cover image. These fields, along with
     * messages and currentIndex, must be set before the animator runs, because the listeners read
     * them.
     */
    public int startX;
    public int startY;
    public int deltaX;
    public int deltaY;
    public float scale;
    public List<ImMessageBean> messages;
    public int currentIndex;

    public GiftImagePopup(Context context, View anchorView) {
        super();
        this.context = context;
        this.anchorView = anchorView;
        ScreenInfo screenInfo = ScreenInfo.getInstance();
        imageWidth = screenInfo.screenWidth;
        imageHeight = screenInfo.screenHeight;
        View root = LayoutInflater.from(this.context).inflate(LayoutRes.view_chat_image, null);
        bgView = root.findViewById(IdRes.bg);
        recyclerView = (RecyclerView) root.findViewById(IdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        coverImage = (ImageView) root.findViewById(IdRes.cover);
        // Runs from 0 to 1, and the listeners turn that fraction into position, scale and alpha.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new PopupAnimUpdater(this));
        animator.addListener(new PopupAnimEndListener(this));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background, together with outside-touchable, lets a tap outside dismiss the popup.
        // Clipping is off so the window can extend past the screen edges.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setFocusable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancel comes first so the animation stops driving the cover. The callback is
                // then cleared so it runs only once, and nulling recyclerView makes any later end
                // callback skip attaching an adapter.
                if (animator != null) {
                    animator.cancel();
                }
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
                dismissCallback = null;
                recyclerView = null;
            }
        });
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
