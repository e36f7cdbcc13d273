/*
 * Receives album entries for the user home screen and routes them to one of two adapters. For
 * another user's profile outside preview, entries go to refreshHelper, either replacing the list
 * (listMode 1) or appending a page. In preview or on the user's own profile they replace
 * loadHelper's items. An empty result or an error marks refreshHelper as having no more data, and
 * every reply clears albumRequested.
 */
package app.callback2

import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.UserHomeActivityV3
import com.galnovo.main.bean.MainMeCommonDisplayInfoBean

class UserHomeListCallback constructor(private val homeActivity: UserHomeActivityV3, private val  listMode: Int) : HttpCallback() {
    override fun onError(error: String?) {
        super.onError(error)
        // Errors mark the end of paging only for another user's profile; the own or preview view
        // is left as it is.
        if (!homeActivity.isPreview && homeActivity.targetUid?.equals(AppSession.getInstance().uid) != true) {
            homeActivity.refreshHelper.run {
                noMoreData = true
                notifyDataSetChanged()
            }
        }
        homeActivity.albumRequested = false
    }

    override fun onSuccess(code: Int, msg: String, array: Array<String>?) {
        if (code == 0 && array?.isNotEmpty() == true) {
            // contentToString joins the raw strings into one bracketed text that is parsed as a
            // JSON array. For example, two object strings become "[{...}, {...}]".
            val valueBeans: java.util.ArrayList<MainMeCommonDisplayInfoBean>? =
                JSON.parseArray(array.contentToString(), MainMeCommonDisplayInfoBean::class.java) as java.util.ArrayList<MainMeCommonDisplayInfoBean>?
            if (valueBeans?.isNotEmpty() == true) {
                // Another user's profile uses the paged adapter; preview or own profile uses the plain one
                if (!homeActivity.isPreview && homeActivity.targetUid?.equals(AppSession.getInstance().uid) != true) {
                    if (listMode==1) {
                        homeActivity.refreshHelper.run {
                            albumList = valueBeans
                            notifyDataSetChanged()
                        }
                    } else {
                        homeActivity.refreshHelper.run {
                            val currentItems = albumList
                            if (currentItems == null) {
                                albumList = valueBeans
                                notifyDataSetChanged()
                                notifyDataSetChanged()
                            } else {
                                // The insert starts at the old size: with 10 items and a page of
                                // 5, rows 10 to 14 are announced.
                                val size = currentItems.size
                                albumList?.addAll(valueBeans)
                                notifyItemRangeInserted(size, valueBeans.size)
                            }
                        }
                    }
                } else {
                    homeActivity.loadHelper.run {
                        items = valueBeans
                        notifyDataSetChanged()
                    }
                }
                // The page counter advances only after a non-empty page, whichever adapter
                // received it.
                homeActivity.albumPage = homeActivity.albumPage + 1
            } else if (!homeActivity.isPreview && homeActivity.targetUid?.equals(AppSession.getInstance().uid) != true) {
                homeActivity.refreshHelper.noMoreData = true
                homeActivity.refreshHelper.notifyDataSetChanged()
            }
        } else if (!homeActivity.isPreview && homeActivity.targetUid?.equals(AppSession.getInstance().uid)!=true) {
            homeActivity.refreshHelper.run {
                noMoreData = true
                notifyDataSetChanged()
            }
        }

        homeActivity.albumRequested = false
    }
}
