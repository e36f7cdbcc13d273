package chatui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miraro.chatbot.utils.ResourceUtil;

import app.chatui.ChatListAdapter;
import app.gift.model.GiftBase;
import app.providers.ProviderSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ list: first its sections, then the questions of the section picked.
 */
public class FaqFragment extends Fragment {
    public ListView listView;
    public TextView emptyView;
    /** The section shown, null for the section list. */
    public String sectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(getActivity());
        emptyView.setPadding(24, 24, 24, 24);
        root.addView(emptyView);
        listView = new ListView(getActivity());
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSections();
    }

    public void showSections() {
        sectionId = null;
        show(new ProviderSelector(0).getList());
    }

    public void showSection(String id) {
        sectionId = id;
        show(new ProviderSelector(0).searchList(id));
    }

    /** True when it went back from a section to the section list. */
    public boolean back() {
        if (sectionId == null) return false;
        showSections();
        return true;
    }

    public void showLoadFailed() {
        if (emptyView == null || getActivity() == null) return;
        int id = ResourceUtil.getResourceId(getActivity(), "string", "garrimex_faq_load_fail");
        emptyView.setText(id != 0 ? getString(id) : "");
        emptyView.setVisibility(View.VISIBLE);
    }

    private void show(List items) {
        if (listView == null || getActivity() == null) return;
        List<GiftBase> list = items != null ? new ArrayList<GiftBase>(items) : new ArrayList<GiftBase>();
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ChatListAdapter(getActivity(), list));
    }
}
