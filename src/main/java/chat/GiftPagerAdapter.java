package chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.chat.ChatGiftAdapter;
import app.chat.ChatGiftPanelListener;

import com.galnovo.common.bean.ChatGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift dialog's pages: the gift list cut into pages of 8 (two rows of 4), one RecyclerView each.
 * Each gift knows its page, so a selection on one page can clear the selection on another.
 */
public class GiftPagerAdapter extends PagerAdapter {
    /** The dialog the pages report a selected gift to (GiftDialog). */
    public interface OnCountSelectedListener {
    }

    public final List<RecyclerView> recyclerViews = new ArrayList<>();
    public OnCountSelectedListener dialog;
    /** The page holding the selected gift; -1 while none is selected. */
    public int selectedPage = -1;

    public GiftPagerAdapter(Context context, List<ChatGiftBean> gifts) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ChatGiftPanelListener listener = new ChatGiftPanelListener(this);
        int size = gifts == null ? 0 : gifts.size();
        for (int start = 0; start < size; start += 8) {
            List<ChatGiftBean> page = new ArrayList<>(gifts.subList(start, Math.min(start + 8, size)));
            for (ChatGiftBean gift : page) {
                gift.setPage(recyclerViews.size());
            }
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            ChatGiftAdapter adapter = new ChatGiftAdapter(context, inflater, page, "");
            adapter.selectionListener = listener;
            recyclerView.setAdapter(adapter);
            recyclerViews.add(recyclerView);
        }
    }

    @Override
    public int getCount() {
        return recyclerViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = recyclerViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
