/*
 * Debounced click handler that sends CommonHttpUtil.setAttention for the bean's uid, with a new
 * AttentionCallback handling the reply.
 */
package com.galnovo.main.activity

import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.bean.LikesMeInfoBean

class AttentionClickListener(private val activity: LikesMeActivity, private val bean: LikesMeInfoBean) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View) {
        CommonHttpUtil.setAttention(bean.uid ?: "", AttentionCallback())
    }

}
