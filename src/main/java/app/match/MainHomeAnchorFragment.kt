/*
 * Builds one anchor list in code. Its data helper loads each page with UserApi.getHomeUserList,
 * passing this tab's show type and an empty second argument, and parses each returned string into
 * a MainPageBean. Item taps go to a ResultDispatcher. The call and message buttons come back
 * through the AnchorActionListener methods below, because the fragment passes itself to the
 * adapter.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AnchorListAdapter
import app.api.UserApi
import app.callback2.ResultDispatcher
import app.res2.IdRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.adapter.RefreshAdapter
import com.galnovo.common.bean.UserBean
import com.galnovo.common.custom.CommonRefreshView
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.main.bean.MainPageBean
import ixvotro.AnchorCallLauncher

/**
 * One anchor list tab of the home page; its arguments carry show_type (1 contacts, 2 online, 3 new
 * users). The list (view id refreshView) pages the server's users of that type; a tap opens the
 * user, the call button calls him as anchor and the message button opens his chat.
 */
class MainHomeAnchorFragment : Fragment(), AnchorListAdapter.AnchorActionListener {
    var callLauncher: AnchorCallLauncher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fallback of 1 applies only when there are no arguments. A bundle without show_type
        // gives getInt's default of 0.
        val showType = arguments?.getInt("show_type") ?: 1
        val view = CommonRefreshView(requireContext())
        view.id = IdRes.refreshView
        view.setLayoutManager(LinearLayoutManager(requireContext()))
        val listAdapter = AnchorListAdapter(requireContext(), showType, this)
        listAdapter.setOnItemClickListener(ResultDispatcher(this))
        view.setDataHelper(object : CommonRefreshView.DataHelper<MainPageBean> {
            override fun getAdapter(): RefreshAdapter<MainPageBean> = listAdapter

            override fun loadData(page: Int, callback: HttpCallback) {
                UserApi.getHomeUserList(showType, "", page, callback)
            }

            override fun processData(info: Array<String>?): List<MainPageBean> =
                info?.map { JSON.parseObject(it, MainPageBean::class.java) } ?: emptyList()
        })
        view.initData()
        return view
    }

    override fun onCallClick(bean: MainPageBean, position: Int) {
        // Only the id, avatar and nickname are copied from the list item. The UserBean's other
        // fields keep their defaults.
        val user = UserBean()
        user.id = bean.id
        user.avatar = bean.avatar
        user.userNiceName = bean.userNickname
        // Created on the first call and then reused for every later call from this fragment.
        val launcher = callLauncher ?: AnchorCallLauncher(requireContext(), "MainHomeAnchorFragment", "home").also { callLauncher = it }
        launcher.launchAnchorCall("MainHomeAnchorFragment", position, user)
    }

    override fun onMessageClick(bean: MainPageBean, position: Int) {
        // Passes only the user id, and the chat screen is launched through launchFetchingUser.
        ChatRoomActivity.launchFetchingUser(activity, bean.id)
    }
}
