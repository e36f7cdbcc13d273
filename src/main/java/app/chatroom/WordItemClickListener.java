/*
 * Fills the chat input with the tapped common phrase and puts the cursor after its last character.
 */
package app.chatroom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.bean.CommonWordsBean;
import com.galnovo.common.recycleview.MultiItemTypeAdapter;

public class WordItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    public final ChatRoomViewHolder panel;

    public WordItemClickListener(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes panel.commonWords directly, so it must match the list that was
        // given to the adapter.
        CommonWordsBean bean = panel.commonWords.get(position);
        panel.inputEdit.setText(bean.getContent());
        // The selection index equals the content length, e.g. 5 for a five-character phrase.
        panel.inputEdit.setSelection(bean.getContent().length());
    }
}
