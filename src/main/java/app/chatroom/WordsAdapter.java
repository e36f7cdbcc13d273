/*
 * Binds each common-phrase bean to a list row by putting its content into the words text view.
 */
package app.chatroom;

import android.content.Context;

import com.galnovo.common.bean.CommonWordsBean;

import app.im.call.IdRes;
import ui.recycler.BaseItemAdapter;
import ui.recycler.ViewHolder;

public class WordsAdapter extends BaseItemAdapter {

    public WordsAdapter(ChatRoomViewHolder panel, Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        // Each data item must be a CommonWordsBean, or the cast throws.
        CommonWordsBean bean = (CommonWordsBean) data;
        holder.setText2(IdRes.tv_words, bean.getContent());
    }
}
