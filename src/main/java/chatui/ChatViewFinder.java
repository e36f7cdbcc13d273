package chatui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.miraro.chatbot.utils.ResourceUtil;

/**
 * Finds a view of the chat by its resource name.
 */
public class ChatViewFinder {
    public static View findView(Fragment fragment, String type, String name, View root) {
        return root.findViewById(ResourceUtil.getResourceId(fragment.getActivity(), type, name));
    }
}
