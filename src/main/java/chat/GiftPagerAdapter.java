package chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galnovo.common.bean.ChatGiftBean;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatGiftAdapter;
import app.chat.ChatGiftPanelListener;
import app.gift.GiftDialog;
import app.res3.AppSession;

/**
 * The gift panel's pages: the gift list cut into pages of PAGE_SIZE, each a grid of COLUMNS. A gift
 * remembers its page, so choosing one clears the choice on the page that held it.
 */
public class GiftPagerAdapter extends PagerAdapter {

    /** The panel's owner (GiftDialog), told of the chosen gift through ChatGiftPanelListener. */
    public interface OnCountSelectedListener {
    }

    public static final int PAGE_SIZE = 8;
    public static final int COLUMNS = 4;

    public GiftDialog dialog;
    public final List<RecyclerView> recyclerViews = new ArrayList<>();
    /** The page of the chosen gift, -1 before any choice. */
    public int selectedPage = -1;

    public GiftPagerAdapter(Context context, List<ChatGiftBean> gifts) {
        LayoutInflater inflater = LayoutInflater.from(context);
        String unit = AppSession.getInstance().getCoinName();
        ChatGiftPanelListener selectionListener = new ChatGiftPanelListener(this);
        int count = gifts == null ? 0 : gifts.size();
        for (int from = 0, page = 0; from < count; from += PAGE_SIZE, page++) {
            List<ChatGiftBean> pageGifts = new ArrayList<>(gifts.subList(from, Math.min(count, from + PAGE_SIZE)));
            for (ChatGiftBean gift : pageGifts) {
                gift.setPage(page);
            }
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
            ChatGiftAdapter adapter = new ChatGiftAdapter(context, inflater, pageGifts, unit);
            adapter.selectionListener = selectionListener;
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
