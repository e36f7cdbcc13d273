/*
 * Shows a bottom-anchored share sheet with a title, a store link, promotional text and a
 * three-column grid of share targets. onActivityCreated binds the views, fills the texts and loads
 * the adapter. Each grid cell's click listener then calls the companion's shareToApp or shareText,
 * which read tvContent and tvLink to build an ACTION_SEND intent. Those two fields are lateinit
 * and set only in onActivityCreated, so the share helpers must run after it. shareToApp chooses
 * between a text-only intent and one carrying an image stored in MediaStore, based on install
 * state, target package and storage permissions.
 */
package app.dialog2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.BaseDialogFragment
import com.galnovo.common.CommonAppContext
import com.galnovo.main.bean.ShareBean
import androidx.core.content.ContextCompat
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res2.StyleRes
import app.res3.AppSession

class ShareDialog : BaseDialogFragment() {
    private lateinit var tvTitle: TextView
    lateinit var tvLink: TextView
    private lateinit var tvCopy: TextView
    /**
     * Its text is the first line of every shared message, with the link or a fixed address on the
     * line after it.
     */
    lateinit var tvContent: TextView
    private lateinit var rvShare: RecyclerView
    private lateinit var adapter: BaseItemAdapter<ShareBean>
    private lateinit var shareItems: ArrayList<ShareBean>

    /**
     * Asks PackageManager for the package's info. Only NameNotFoundException maps to false, so a
     * null name throws from the !! instead of returning false.
     */
    fun isAppInstalled(c: Context, packageName: String?): Boolean {
        val packageManager = c.packageManager
        return try {
            packageManager.getPackageInfo(packageName!!, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun getDialogStyle(): Int {
        return StyleRes.payDialog
    }

    override fun getLayoutId(): Int {
        return LayoutRes.dialog_share
    }

    override fun canCancel(): Boolean {
        return true
    }

    /**
     * Makes the window full-width, content-high and pinned to the bottom edge, with the slide-up
     * animation; a null window is ignored.
     */
    override fun setWindowAttributes(window: Window?) {
        window?.let {
            it.setWindowAnimations(StyleRes.bottomToTopAnim)
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.getString("userName", "")
        tvTitle = findViewById(IdRes.tv_title) as TextView
        tvLink = findViewById(IdRes.tv_link) as TextView
        tvCopy = findViewById(IdRes.tv_copy) as TextView
        tvContent = findViewById(IdRes.tv_content) as TextView
        rvShare = findViewById(IdRes.rv_share) as RecyclerView
        // The store link is built from this app's own package name and ends most shared messages.
        tvLink.text = "https://play.google.com/store/apps/details?id=" + CommonAppContext.instance.packageName
        tvTitle.text = getString(StringRes.share_app, AppSession.getInstance().appName)
        tvContent.text = getString(StringRes.random_chat_live_video_call, AppSession.getInstance().appName)


        // The close icon gets mode NONE (0) and the copy button gets mode 1, and
        // CopyOrDismissListener acts on that mode.
        findViewById(IdRes.iv_close).setOnClickListener(CopyOrDismissListener(this, NONE))
        tvCopy.setOnClickListener(CopyOrDismissListener(this, 1))

        // Order matters: ShareTargetClickListener maps positions 0 to 5 to targets by index, so
        // reordering these entries changes which app each icon opens.
        shareItems = ArrayList()
        shareItems.add(ShareBean("WhatsApp", DrawableIds2.icon_share_whatsapp))
        shareItems.add(ShareBean("Facebook", DrawableIds2.icon_share_fb))
        shareItems.add(ShareBean("Twitter", DrawableIds2.icon_share_twitter))
        shareItems.add(ShareBean("Messenger", DrawableIds2.icon_share_messenger))
        shareItems.add(ShareBean("Telegram", DrawableIds2.icon_share_telegram))
        shareItems.add(ShareBean("More", DrawableIds2.icon_share_more))

        // Three columns with six items gives two full rows.
        rvShare.layoutManager = GridLayoutManager(mContext, 3)
        adapter = object : BaseItemAdapter<ShareBean>(mContext, LayoutRes.item_share) {
            override fun convert(holder: ViewHolder?, t: ShareBean?, position: Int) {
                holder?.setText2(IdRes.tv_name, t?.name)
                if (t != null) {
                    val logo = t.icon
                    holder?.getView<ImageView>(IdRes.iv_logo)?.setImageResource(logo)
                }
                // position is the adapter position at bind time and selects the target. A fresh
                // listener is created on every bind.
                holder?.itemView?.setOnClickListener(ShareTargetClickListener(position, this@ShareDialog, this))
            }
        }
        rvShare.adapter = adapter
        // Replaces the adapter's items with the list and refreshes the whole grid at once.
        adapter.items.clear()
        adapter.items.addAll(shareItems)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val NONE = 0

        @JvmStatic
        fun shareText(dialog: ShareDialog) {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TITLE, AppSession.getInstance().appName)
                putExtra(Intent.EXTRA_TEXT, dialog.tvContent.text.toString() + '\n' + dialog.tvLink.text.toString())
                type = "text/plain"
            }
            dialog.startActivity(Intent.createChooser(shareIntent, dialog.getString(StringRes.share)))
        }

        @JvmStatic
        fun shareToApp(dialog: ShareDialog, packageName: String) {
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_TITLE, AppSession.getInstance().appName)

            // The WhatsApp package gets a fixed address as its second line instead of the store
            // link in tvLink.
            share.putExtra(
                Intent.EXTRA_TEXT,
                if ("com.whatsapp" == packageName) dialog.tvContent.text.toString() + "\nhttps://share.example/app" else dialog.tvContent.text.toString() + '\n' + dialog.tvLink.text.toString()
            )
            // setPackage is applied only when the package is installed. Otherwise the chooser
            // lists every text handler.
            if (dialog.isAppInstalled(dialog.mContext, packageName)) {
                share.setPackage(packageName)
                // These four packages always get a text-only intent and never reach the image
                // branch.
                if (("com.facebook.mlite" == packageName)
                    || ("com.facebook.orca" == packageName)
                    || ("com.facebook.katana" == packageName)
                    || ("com.facebook.lite" == packageName)
                ) {
                    share.type = "text/plain"
                    dialog.startActivity(Intent.createChooser(share, dialog.getString(StringRes.share)))
                    return
                }
            } else {
                share.type = "text/plain"
                dialog.startActivity(Intent.createChooser(share, dialog.getString(StringRes.share)))
                return
            }
            val perms = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // Without a context the permissions count as not granted
            var isPermission = false
            val context = dialog.context
            // Every permission must be granted, and the first denied one ends the check.
            if (context != null){
                isPermission = true
                loop@ for (perm in perms) {
                    val re = ContextCompat.checkSelfPermission(context, perm)
                    if (re != PackageManager.PERMISSION_GRANTED) {
                        isPermission = false
                        break@loop
                    }
                }
            }
            if (isPermission) {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val myIcon = BitmapFactory.decodeResource(dialog.resources, DrawableIds2.icon_share_logo)
                // Writes the logo bitmap into the shared image store. insertImage returns null on
                // failure, and then no stream is attached and the type falls back to text/plain.
                val path = MediaStore.Images.Media.insertImage(dialog.mContext.contentResolver, myIcon, "", "")
                val fileUri: Uri? = path?.let { Uri.parse(it) }
                if (fileUri != null) share.putExtra(Intent.EXTRA_STREAM, fileUri)
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                share.type = if (fileUri != null) "image/*" else "text/plain"
                dialog.startActivity(Intent.createChooser(share, dialog.getString(StringRes.share)))
                // The bitmap is freed only after the chooser starts, because its pixels have
                // already been written to MediaStore.
                myIcon.recycle()
            } else {
                share.type = "text/plain"
                dialog.startActivity(Intent.createChooser(share, dialog.getString(StringRes.share)))
            }
        }
    }
}
