/*
 * Holds the cancel, send and list views of the image-choosing screen. bind finds them under the
 * given root by their IdRes ids and hands them to the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.im.call.IdRes;

/**
 * The views of activity_chat_choose_img, looked up once.
 */
public final class ChatChooseImgBinding {
    public final View rootView;
    public final TextView cancelView;
    public final TextView sendView;
    public final RecyclerView recyclerView;

    public ChatChooseImgBinding(View rootView, TextView cancelView, TextView sendView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.sendView = sendView;
        this.recyclerView = recyclerView;
    }

    /**
     * findViewById gives null for an id that is not under rootView, and that null is stored in the
     * field as it is.
     */
    public static ChatChooseImgBinding bind(View rootView) {
        return new ChatChooseImgBinding(rootView, rootView.findViewById(IdRes.btn_cancel),
                rootView.findViewById(IdRes.btn_send), rootView.findViewById(IdRes.recyclerView));
    }
}
