package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.UserListAdapter
import app.api.UserApi
import app.common.AppRouter
import com.alibaba.fastjson.JSON
import com.galnovo.common.adapter.RefreshAdapter
import com.galnovo.common.bean.ConfigBean
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.MainPageBean
import listener.ItemClickListener

/**
 * One language tab of the home page (arguments LANGUAGE_KEY and language_position): a refreshable
 * list of the server's users of its language, a page at a time; a tap opens the user's home.
 * HomeView may put a filtered list in instead.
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
        listAdapter.setOnItemClickListener(object : ItemClickListener<MainPageBean> {
            override fun onItemClick(bean: MainPageBean, position: Int) {
                AppRouter.openUserHome(bean.id, false, "LanguageFragment")
            }
        })
        view.setDataHelper(object : CommonRefreshView.DataHelper<MainPageBean> {
            override fun getAdapter(): RefreshAdapter<MainPageBean> = listAdapter

            override fun loadData(page: Int, callback: HttpCallback) {
                UserApi.getHomeUserList(0, language?.id ?: "0", page, callback)
            }

            override fun processData(info: Array<String>?): List<MainPageBean> =
                info?.map { JSON.parseObject(it, MainPageBean::class.java) } ?: emptyList()
        })
        adapter = listAdapter
        refreshView = view
        view.initData()
        return view
    }
}
