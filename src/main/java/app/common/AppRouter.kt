/*
 * Top-level helpers for fragment transactions, route-based navigation, permission checks and cache
 * paths, plus an AppRouter object that exposes most of them as static methods. Each fragment
 * helper opens one transaction on the activity's manager or the fragment's child manager, hides,
 * removes or adds the given fragment, and commits allowing state loss. The navigate functions
 * build a route through ArouterBuilder.router(), attach their arguments as extras under fixed keys
 * and call navigation(), returning nothing. No state is kept here; the foreground and
 * current-activity checks read AppSession and CommonAppContext at call time.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import app.res3.AppSession
import app.router.ArouterBuilder
import com.galnovo.common.CommonAppContext
import com.galnovo.common.bean.ChatV2AnchorParam
import com.galnovo.common.bean.ChatV2AudienceParam
import com.galnovo.common.bean.FastMatchConfigBean
import java.io.File

/**
 * True only when AppSession reports the app in the foreground and CommonAppContext's current
 * activity is this instance; in the background it is false even for the current activity.
 */
fun Activity.isCurrentActivity(): Boolean {
    return AppSession.getInstance().inForeground && CommonAppContext.instance
        .getCurrentActivity() == this
}

/**
 * Hides the fragment via the activity's supportFragmentManager; commitAllowingStateLoss lets this
 * run after onSaveInstanceState without throwing, though the change can be lost if the activity is
 * later restored from saved state.
 */
fun AppCompatActivity.addFragment(fragment: Fragment) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.hide(fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Child-manager form of addFragment: hides the fragment among this fragment's children, committed
 * the same way.
 */
fun Fragment.addChildFragment(fragment: Fragment) {
    val transaction = childFragmentManager.beginTransaction()
    transaction.hide(fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Removes the fragment from the activity's manager in one commit that tolerates state loss.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.remove(fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Same removal, on this fragment's childFragmentManager.
 */
fun Fragment.replaceChildFragment(fragment: Fragment) {
    val transaction = childFragmentManager.beginTransaction()
    transaction.remove(fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Adds the fragment into containerId; the commit runs asynchronously, and the container view must
 * exist in the activity's layout by then or the transaction fails.
 */
fun AppCompatActivity.addFragmentToContainer(fragment: Fragment, containerId: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(containerId, fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Like addFragmentToContainer, but containerId is resolved within this fragment's view and the
 * fragment becomes its child.
 */
fun Fragment.addChildFragmentToContainer(fragment: Fragment, containerId: Int) {
    val transaction = childFragmentManager.beginTransaction()
    transaction.add(containerId, fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Opens the login-invalid screen; here and in the other routes, nullable values are put into
 * extras unchecked.
 */
fun navigateToLoginInvalid(tip: String?) {
    ArouterBuilder.router().build("/main/LoginInvalidActivity")
        .withString("tip", tip)
        .navigation()
}

/**
 * Each argument is put under a key spelled like its parameter; isContentCanSee is a Boolean and
 * contentDuration an Int extra, the rest are strings.
 */
fun navigateToWelsaRioVideo(
    isContentCanSee: Boolean,
    videoId: String?,
    thumbUrl: String?,
    videoUrl: String?,
    contentPrice: String?,
    toUid: String?,
    contentDuration: Int,
    from: String?
) {
    ArouterBuilder.router().build("/common/WelsaRioVideoActivity")
        .withBoolean("isContentCanSee", isContentCanSee)
        .withString("videoId", videoId)
        .withString("thumbUrl", thumbUrl)
        .withString("videoUrl", videoUrl)
        .withString("contentPrice", contentPrice)
        .withString("toUid", toUid)
        .withInt("contentDuration", contentDuration)
        .withString("from", from)
        .navigation()
}

/**
 * timeCoin travels as a String and timeSeconds as an Int, under keys of the same names.
 */
fun navigateToMatchDownTimeRecharge(timeCoin: String?, timeSeconds: Int) {
    ArouterBuilder.router().build("/main/MatchDownTimeRechargeDialogActivity")
        .withString("timeCoin", timeCoin)
        .withInt("timeSeconds", timeSeconds)
        .navigation()
}

fun navigateToCoinCharge(pageName: String?) {
    ArouterBuilder.router().build("/main/CoinChargeActivity")
        .withString("pageName", pageName)
        .navigation()
}

/**
 * The extra keys for payMethod and orderId are snake_case, pay_method and order_id, unlike the
 * parameters.
 */
fun navigateToPayWeb(url: String?, payMethod: String?, orderId: String?) {
    ArouterBuilder.router().build("/main/PayWebActivity")
        .withString("url", url)
        .withString("pay_method", payMethod)
        .withString("order_id", orderId)
        .navigation()
}

/**
 * Depth-first walk: a missing path returns at once, a plain file is deleted, and each entry of a
 * directory is passed back through this function.
 */
fun deleteRecursively(context: Context?, file: File) {
    if (!file.exists()) {
        return
    }
    if (file.isFile) {
        file.delete()
        return
    }
    if (file.isDirectory) {
        val files = file.listFiles()
        for (i in files.indices) {
            deleteRecursively(context, files[i])
        }
    }
}

/**
 * Same route as navigateToRechargeDialogWithAutoClose with autoCloseWhenSuccess fixed to false.
 */
fun navigateToRechargeDialog(
    firebaseType: String?,
    from: String?,
    prePageType: String?,
    fromType: Int,
    coin: String?
) {
    navigateToRechargeDialogWithAutoClose(
        firebaseType,
        from,
        prePageType,
        fromType,
        coin,
        false
    )
}

/**
 * Opens the third-party payment route with no extras.
 */
fun navigateToThirdPayment() {
    ArouterBuilder.router().build("/main/ThirdPaymentActivity").navigation()
}

/**
 * With a current activity the route starts from it and carries CLEAR_TOP and SINGLE_TOP, flags
 * that make Android reuse an existing ChatV2AnchorActivity in the task, finish the activities
 * above it and deliver the new param through onNewIntent.
 */
fun navigateToChatAnchor(param: ChatV2AnchorParam) {
    if (CommonAppContext.instance.currentActivity != null) {
        ArouterBuilder.router().build("/oneonone/ChatV2AnchorActivity")
            .withParcelable("chatParamAnc", param)
            .withFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            .navigation(CommonAppContext.instance.getCurrentActivity())
    } else {
        // Without a current activity the route opens with no flags and no explicit context.
        ArouterBuilder.router().build("/oneonone/ChatV2AnchorActivity")
            .withParcelable("chatParamAnc", param)
            .navigation()
    }
}

/**
 * The keys mix snake_case (firebase_type, pre_page_type, auto_close_when_success, from_type) with
 * plain from and coin; fromType is an Int and the close flag a Boolean extra.
 */
fun navigateToRechargeDialogWithAutoClose(
    firebaseType: String?,
    from: String?,
    prePageType: String?,
    fromType: Int,
    coin: String?,
    autoCloseWhenSuccess: Boolean
) {
    ArouterBuilder.router().build("/main/RechargeDialogActivity")
        .withString("firebase_type", firebaseType)
        .withString("from", from)
        .withString("pre_page_type", prePageType)
        .withBoolean("auto_close_when_success", autoCloseWhenSuccess)
        .withInt("from_type", fromType)
        .withString("coin", coin)
        .navigation()
}

fun navigateToAccountBlocked(uid: String?, tip: String?) {
    ArouterBuilder.router().build("/main/AccountIsBlockedActivity")
        .withString("uid", uid)
        .withString("tip", tip)
        .navigation()
}

/**
 * Audience twin of navigateToChatAnchor: same flag logic, with route ChatV2AudienceActivity and
 * extra key chatParamAud.
 */
fun navigateToChatAudience(param: ChatV2AudienceParam) {
    if (CommonAppContext.instance.currentActivity != null) {
        ArouterBuilder.router().build("/oneonone/ChatV2AudienceActivity")
            .withParcelable("chatParamAud", param)
            .withFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            .navigation(CommonAppContext.instance.getCurrentActivity())
    } else {
        ArouterBuilder.router().build("/oneonone/ChatV2AudienceActivity")
            .withParcelable("chatParamAud", param)
            .navigation()
    }
}

/**
 * Uses dirName under the external storage root when media is mounted, else the app's internal
 * cache dir, which ignores dirName. Example: root /storage/emulated/0, dirName logs, name a.txt
 * gives /storage/emulated/0/logs/a.txt.
 */
fun getCacheDirPath(context: Context, dirName: String, name: String?): String {
    val cacheDir: File
    cacheDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        File(Environment.getExternalStorageDirectory(), dirName)
    } else {
        context.applicationContext.cacheDir
    }
    if (!cacheDir.exists() || !cacheDir.isDirectory) {
        cacheDir.mkdirs()
    }
    val builder = StringBuilder(cacheDir.absolutePath)
    // absolutePath ends in a slash only for a root like /, so the slash is normally appended and a
    // root is not doubled.
    if (!builder.toString()
            .endsWith("/")
    ) {
        builder.append("/")
    }
    // With a null name the result is the directory path ending in a slash, such as
    // /storage/emulated/0/logs/.
    name?.let { builder.append(name) }
    return builder.toString()
}

/**
 * isPreview goes as a Boolean extra; toUid and prePage as strings.
 */
fun navigateToUserHome(toUid: String?, isPreview: Boolean, prePage: String?) {
    ArouterBuilder.router().build("/main/UserHomeActivityV3")
        .withString("toUid", toUid)
        .withBoolean("isPreview", isPreview)
        .withString("prePage", prePage)
        .navigation()
}

/**
 * config goes as a Parcelable extra and may be null.
 */
fun navigateToFastMatchAudience(toName: String?, avatarUrl: String?, config: FastMatchConfigBean?) {
    ArouterBuilder.router().build("/main/FastMatchAudienceActivity")
        .withString("toName", toName)
        .withString("avatarUrl", avatarUrl)
        .withParcelable("fastMatchConfig", config)
        .navigation()
}

/**
 * vipDialogUi travels as an Int under the snake_case key vip_dialog_ui.
 */
fun navigateToVip(prePageType: String?, vipDialogUi: Int) {
    ArouterBuilder.router().build("/main/VipActivity")
        .withString("prePageType", prePageType)
        .withInt("vip_dialog_ui", vipDialogUi)
        .navigation()
}

/**
 * Photo form of navigateToWelsaRioVideo: photoId and photoUrl replace videoId, thumbUrl and
 * videoUrl; other keys and types match.
 */
fun navigateToWelsaRioPhoto(
    isContentCanSee: Boolean,
    photoId: String?,
    photoUrl: String?,
    contentPrice: String?,
    toUid: String?,
    contentDuration: Int,
    from: String?
) {
    ArouterBuilder.router().build("/common/WelsaRioPhotoActivity")
        .withBoolean("isContentCanSee", isContentCanSee)
        .withString("photoId", photoId)
        .withString("photoUrl", photoUrl)
        .withString("contentPrice", contentPrice)
        .withString("toUid", toUid)
        .withInt("contentDuration", contentDuration)
        .withString("from", from)
        .navigation()
}

/**
 * True only for PERMISSION_GRANTED; a denied permission yields false.
 */
fun hasPermission(context: Context, permission: String): Boolean {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * The same routes for callers that write AppRouter.x(...), from Kotlin or Java; the fragment
 * helpers take the host as their first argument.
 */
object AppRouter {
    @JvmStatic fun isCurrentActivity(activity: Activity) = activity.isCurrentActivity()
    @JvmStatic fun addFragment(activity: AppCompatActivity, fragment: Fragment) = activity.addFragment(fragment)
    /**
     * Forwards to addChildFragment, which hides the fragment among the host's children.
     */
    @JvmStatic fun hideChildFragment(host: Fragment, fragment: Fragment) = host.addChildFragment(fragment)
    @JvmStatic fun replaceFragment(activity: AppCompatActivity, fragment: Fragment) = activity.replaceFragment(fragment)
    @JvmStatic fun replaceChildFragment(host: Fragment, fragment: Fragment) = host.replaceChildFragment(fragment)
    @JvmStatic fun addFragmentToContainer(activity: AppCompatActivity, fragment: Fragment, containerId: Int) =
        activity.addFragmentToContainer(fragment, containerId)
    @JvmStatic fun addChildFragmentToContainer(host: Fragment, fragment: Fragment, containerId: Int) =
        host.addChildFragmentToContainer(fragment, containerId)
    /**
     * The app.common. prefix matters: inside this object an unqualified call would bind to the
     * member of the same name and recurse without end.
     */
    @JvmStatic fun navigateToLoginInvalid(tip: String?) = app.common.navigateToLoginInvalid(tip)
    @JvmStatic fun navigateToMatchDownTimeRecharge(timeCoin: String?, timeSeconds: Int) =
        app.common.navigateToMatchDownTimeRecharge(timeCoin, timeSeconds)
    @JvmStatic fun navigateToCoinCharge(pageName: String?) = app.common.navigateToCoinCharge(pageName)
    @JvmStatic fun navigateToPayWeb(url: String?, payMethod: String?, orderId: String?) =
        app.common.navigateToPayWeb(url, payMethod, orderId)
    /**
     * Alias with the same arguments and route as navigateToPayWeb.
     */
    @JvmStatic fun openWebView(url: String?, payMethod: String?, orderId: String?) =
        app.common.navigateToPayWeb(url, payMethod, orderId)
    @JvmStatic fun navigateToRechargeDialog(firebaseType: String?, from: String?, prePageType: String?, fromType: Int, coin: String?) =
        app.common.navigateToRechargeDialog(firebaseType, from, prePageType, fromType, coin)
    /**
     * Alias of navigateToRechargeDialog, so the close flag is false.
     */
    @JvmStatic fun navigateToRecharge(firebaseType: String?, from: String?, prePageType: String?, fromType: Int, coin: String?) =
        app.common.navigateToRechargeDialog(firebaseType, from, prePageType, fromType, coin)
    @JvmStatic fun navigateToRechargeDialogWithAutoClose(
        firebaseType: String?, from: String?, prePageType: String?, fromType: Int, coin: String?, autoCloseWhenSuccess: Boolean
    ) = app.common.navigateToRechargeDialogWithAutoClose(firebaseType, from, prePageType, fromType, coin, autoCloseWhenSuccess)
    /**
     * Alias of navigateToRechargeDialogWithAutoClose.
     */
    @JvmStatic fun openRecharge(
        firebaseType: String?, from: String?, prePageType: String?, fromType: Int, coin: String?, autoCloseWhenSuccess: Boolean
    ) = app.common.navigateToRechargeDialogWithAutoClose(firebaseType, from, prePageType, fromType, coin, autoCloseWhenSuccess)
    @JvmStatic fun navigateToChatAnchor(param: ChatV2AnchorParam) = app.common.navigateToChatAnchor(param)
    @JvmStatic fun navigateToAccountBlocked(uid: String?, tip: String?) = app.common.navigateToAccountBlocked(uid, tip)
    @JvmStatic fun navigateToChatAudience(param: ChatV2AudienceParam) = app.common.navigateToChatAudience(param)
    @JvmStatic fun getCacheDirPath(context: Context, dirName: String, name: String?) =
        app.common.getCacheDirPath(context, dirName, name)
    @JvmStatic fun navigateToUserHome(toUid: String?, isPreview: Boolean, prePage: String?) =
        app.common.navigateToUserHome(toUid, isPreview, prePage)
    /**
     * Alias of navigateToUserHome.
     */
    @JvmStatic fun openUserHome(toUid: String?, isPreview: Boolean, prePage: String?) =
        app.common.navigateToUserHome(toUid, isPreview, prePage)
    @JvmStatic fun navigateToFastMatchAudience(toName: String?, avatarUrl: String?, config: FastMatchConfigBean?) =
        app.common.navigateToFastMatchAudience(toName, avatarUrl, config)
    @JvmStatic fun navigateToVip(prePageType: String?, vipDialogUi: Int) = app.common.navigateToVip(prePageType, vipDialogUi)
    @JvmStatic fun navigateToWelsaRioPhoto(isContentCanSee: Boolean, photoId: String?, photoUrl: String?, contentPrice: String?,
        toUid: String?, contentDuration: Int, from: String?) =
        app.common.navigateToWelsaRioPhoto(isContentCanSee, photoId, photoUrl, contentPrice, toUid, contentDuration, from)
    @JvmStatic fun navigateToWelsaRioVideo(isContentCanSee: Boolean, videoId: String?, thumbUrl: String?, videoUrl: String?,
        contentPrice: String?, toUid: String?, contentDuration: Int, from: String?) =
        app.common.navigateToWelsaRioVideo(isContentCanSee, videoId, thumbUrl, videoUrl, contentPrice, toUid, contentDuration, from)
    @JvmStatic fun hasPermission(context: Context, permission: String) = app.common.hasPermission(context, permission)
}
