/*
 * Hosts a FastMatchFragment in the container of an otherwise empty layout, reached through the
 * "/main/FastMatchAudienceActivity" route. The fragment is built from the toName, avatarUrl and
 * fastMatchConfig extras, with false as its last argument. Absent extras are passed as null.
 */
package com.galnovo.main.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.FastMatchConfigBean

import app.common.AppRouter
import app.match.FastMatchFragment
import app.res2.IdRes
import app.res2.LayoutRes

@Route(path = "/main/FastMatchAudienceActivity")
class FastMatchAudienceActivity : CommonBaseActivity() {
    override fun getLayoutId(): Int = LayoutRes.activity_empty


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added again on every onCreate, including recreation.
        AppRouter.addFragmentToContainer(
            this, FastMatchFragment.newInstance(
                intent.getStringExtra("toName"),
                intent.getStringExtra("avatarUrl"),
                intent.getParcelableExtra<FastMatchConfigBean?>("fastMatchConfig"),
                false
            ), IdRes.container
        )
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }
}
