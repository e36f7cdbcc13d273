/*
 * Turns a fixed table of paths and class names into ARouter route groups at start-up. register
 * adds ARouter's own group, looks up each class by name, sorts the routes into groups by their
 * first path segment and gives each group to ARouter as activity routes, then calls
 * ARouterAfterInit.run. AppContext.onInitialize calls it after ARouter.init.
 */
package com.galnovo.flipmatch

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.launcher.ARouterAfterInit
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`

// ARouter finds its routes through classes that its annotation processor generates and that it
// looks up in the APK's dex files; neither exists here, so the paths the @Route annotations
// declare are registered from this table, with ARouter's own services (group "arouter"). A screen
// whose class is not in the build is skipped.
object AppRoutes {
    /**
     * Keys are the paths callers navigate by and need not match the class name:
     * /main/CoinChargeActivity opens RechargeActivity and /main/VipActivity opens VipNewActivity.
     */
    private val routes = arrayOf(
        "/app/LauncherActivity" to "com.galnovo.flipmatch.activity.LauncherActivity",
        "/main/MainActivity" to "com.galnovo.main.activity.MainActivity",
        "/main/LoginInvalidActivity" to "com.galnovo.main.activity.LoginInvalidActivity",
        "/main/AccountIsBlockedActivity" to "com.galnovo.main.activity.AccountIsBlockedActivity",
        "/main/ThirdPaymentActivity" to "com.galnovo.main.activity.ThirdPaymentActivity",
        "/main/CoinChargeActivity" to "com.galnovo.main.activity.RechargeActivity",
        "/main/PayWebActivity" to "com.galnovo.main.activity.PayWebActivity",
        "/main/SignInActivity" to "com.galnovo.main.activity.SignInActivity",
        "/main/WalletDetailActivity" to "com.galnovo.main.activity.WalletDetailActivity",
        "/main/FastMatchAudienceActivity" to "com.galnovo.main.activity.FastMatchAudienceActivity",
        "/main/AppealActivity" to "com.galnovo.main.activity.AppealActivity",
        "/main/RechargeDialogActivity" to "com.galnovo.main.activity.RechargeDialogActivity",
        "/main/PrepareMatchRechargeDialogActivity" to "com.galnovo.main.activity.PrepareMatchRechargeDialogActivity",
        "/main/VipDialogActivityV2" to "com.galnovo.main.activity.VipDialogActivityV2",
        "/main/TransparentDialogActivity" to "com.galnovo.main.activity.TransparentDialogActivity",
        "/main/RecommendDialogActivity" to "com.galnovo.main.activity.RecommendDialogActivity",
        "/main/VipActivity" to "com.galnovo.main.activity.VipNewActivity",
        "/main/VipDialogActivity" to "com.galnovo.main.activity.VipDialogActivity",
        "/main/MatchDownTimeRechargeDialogActivity" to "com.galnovo.main.activity.MatchDownTimeRechargeDialogActivity",
        "/oneonone/ChatV2AudienceActivity" to "com.galnovo.one.activity.ChatV2AudienceActivity",
        "/oneonone/ChatV2AnchorActivity" to "com.galnovo.one.activity.ChatV2AnchorActivity",
        "/im/GenderChangeAppealActivity" to "com.galnovo.im.activity.GenderChangeAppealActivity",
        "/common/FreeVideoActivity" to "com.galnovo.common.free.FreeVideoActivity",
        "/common/WelsaRioPhotoActivity" to "com.galnovo.common.welsario.WelsaRioPhotoActivity",
        "/common/WelsaRioVideoActivity" to "com.galnovo.common.welsario.WelsaRioVideoActivity",
        "/dynamic/DynamicVideoPlayActivity" to "com.galnovo.dynamic.activity.DynamicVideoPlayActivity",
        "/main/UserHomeActivityV3" to "com.galnovo.main.activity.UserHomeActivityV3",
    )

    fun register() {
        // Added in every case, unlike the table entries, which depend on their class being found.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        // Class.forName checks that the class is present and gives the Class the route needs; a
        // missing class gives null, which mapNotNull drops.
        val present = routes.mapNotNull { (path, name) ->
            try {
                path to Class.forName(name)
            } catch (e: ClassNotFoundException) {
                null
            }
        }
        // ARouter takes a dynamic group only when all its paths share the group name.
        for ((group, list) in present.groupBy { it.first.split('/')[1] }) {
            // Each loader closes over its own list, so it puts only that group's paths into the
            // atlas ARouter passes in.
            ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
                for ((path, cls) in list) {
                    // Every route is an activity route, and its group is the one the path itself
                    // names.
                    atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, group, -1, Int.MIN_VALUE)
                }
            })
        }
        // Runs only after every group has been added.
        ARouterAfterInit.run()
    }
}
