/*
 * Receives the common-phrase list from an HTTP call, stores it on the panel, gives it to the
 * phrase adapter and shows or hides the phrase area.
 */
package app.chatroom;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.CommonWordsBean;
import com.galnovo.common.http.HttpCallback;

import java.util.Arrays;

public class CommonWordsCallback extends HttpCallback {

    public final ChatRoomViewHolder panel;

    public CommonWordsCallback(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        boolean success = false;
        if (code == 0 && info != null && info.length > 0) {
            // The string array is joined back into one JSON array text before parsing, e.g. two
            // elements a and b become "[a, b]".
            panel.commonWords = JSON.parseArray(Arrays.toString(info), CommonWordsBean.class);
            if (panel.commonWords != null && panel.commonWords.size() > 0) {
                success = true;
                panel.commonWordsAdapter.setData(panel.commonWords);
            }
        }
        // A non-zero code, an empty array or an empty parse result hides the phrase area.
        panel.setWordsVisible(success);
    }
}
