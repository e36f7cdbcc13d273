/*
 * Shows one album image loaded from the "imgPath" extra and keeps the "id" extra in albumId. The
 * press icon and the edit icon both get an AlbumActionClickListener built on this activity. The
 * two are told apart by an action code: 0 for press and 1 for edit.
 */
package com.galnovo.main.activity

import android.app.Dialog
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.galnovo.common.arch.AbsActivity
import app.callback2.AlbumActionClickListener
import res.R

class AlbumDetailActivity : AbsActivity() {
    var actionDialog: Dialog? = null
    var albumId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_album_detail
    }

    override fun main() {
        val imgPath = intent.getStringExtra("imgPath")
        albumId = intent.getStringExtra("id")
        findViewById<ImageView>(R.id.iv_press).setOnClickListener(
            AlbumActionClickListener(
                this,
                0
            )
        )
        Glide.with(this).load(imgPath).into(findViewById<ImageView>(R.id.iv))
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(
            AlbumActionClickListener(
                this,
                1
            )
        )
    }

    companion object {
        @JvmField
        val DEFAULT_TYPE = 0
    }
}
