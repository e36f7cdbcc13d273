package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.UserListAdapter
import com.galnovo.common.bean.ConfigBean
import com.galnovo.common.custom.CommonRefreshView

/**
 * One language tab of the home page (arguments LANGUAGE_KEY and language_position): a refreshable
 * list of users; HomeView fills it with the filtered list it receives for this tab.
 */
class LanguageFragment : Fragment() {
    @JvmField
    var refreshView: CommonRefreshView? = null
    @JvmField
    var adapter: UserListAdapter? = null
    /** Cleared when a filtered list has been put in. */
    @JvmField
    var needsRefresh = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val language = arguments?.getSerializable("LANGUAGE_KEY") as? ConfigBean.LanguagesBean
        val view = CommonRefreshView(requireContext())
        view.setLayoutManager(LinearLayoutManager(requireContext()))
        val listAdapter = UserListAdapter(requireContext(), language?.name ?: "")
        view.mRecyclerView.adapter = listAdapter
        adapter = listAdapter
        refreshView = view
        return view
    }
}
