/*
 * Base fragment that registers itself with its hosting activity as the selected fragment on every
 * start and resume, and leaves back handling to subclasses through handleBack.
 */
package app.chatui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BackHandledFragment extends Fragment {
    public BackHandledHost host;

    public abstract boolean handleBack();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fails early at creation when the activity cannot act as a host, because onStart and
        // onResume both call it.
        if (!(getActivity() instanceof BackHandledHost)) {
            throw new ClassCastException("ChatMainFragment Hosting Activity must implement BackHandledInterface");
        }
        this.host = (BackHandledHost) getActivity();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        this.host.setSelectedFragment(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        this.host.setSelectedFragment(this);
    }
}
