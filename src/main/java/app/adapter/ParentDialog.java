package app.adapter;

import androidx.fragment.app.default__2;
import androidx.fragment.app.volatile__2;

import app.match.BaseFeedFragment;

import java.util.List;

public class ParentDialog extends volatile__2 {
    public List<BaseFeedFragment> tabs;

    public ParentDialog(default__2 manager, int i, List<BaseFeedFragment> list) {
        super(manager, i);
        this.tabs = list;
    }

    /**
     * The index must be within tabs; the list is held by reference, so a caller's later changes
     * show here.
     */
    public BaseFeedFragment getTab(int i) {
        return this.tabs.get(i);
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }
}
