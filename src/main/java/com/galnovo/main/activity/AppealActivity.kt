/*
 * Shows AppealFragment in the container of an empty layout and passes it the "uid" intent extra as
 * a fragment argument.
 */
package com.galnovo.main.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovo.common.arch.CommonBaseActivity
import app.match.AppealFragment
import app.res2.IdRes
import app.res2.LayoutRes
import app.common.AppRouter

@Route(path = "/main/AppealActivity")
class AppealActivity : CommonBaseActivity() {
    override fun initContentViews() {
        super.initContentViews()
        // A missing extra becomes "", so the fragment always gets a non-null uid argument.
        val uid = intent.getStringExtra("uid") ?: ""
        val fragment: Fragment = AppealFragment()
        val bundle = Bundle()
        bundle.putString("uid", uid)
        fragment.setArguments(bundle)
        AppRouter.addFragmentToContainer(this, fragment, IdRes.container)
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_empty
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun isWelsaRioPhoto(): Boolean {
        return false
    }
}
