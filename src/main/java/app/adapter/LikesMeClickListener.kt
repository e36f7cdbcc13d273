/*
 * Routes a row click to FollowAdapter's listener, as either an item click or a follow click. The
 * constructor chosen sets which one. Both public constructors take the same types, and only their
 * argument order tells them apart.
 */
package app.adapter

import android.view.View
import com.galnovo.main.bean.LikesMeInfoBean

internal class LikesMeClickListener private constructor(
    private val kind: Int,
    private val info: LikesMeInfoBean?,
    private val owner: FollowAdapter,
    private val position: Int
) : View.OnClickListener {

    /**
     * Info first gives kind 1, the follow click. Owner first gives kind 0, the item click.
     */
    constructor(
        info: LikesMeInfoBean?, owner: FollowAdapter,
        position: Int
    ) : this(1, info, owner, position)

    constructor(owner: FollowAdapter,
                position: Int, info: LikesMeInfoBean?
    ) : this(0, info, owner, position)
    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.listener.onItemClick(position, info)
            else -> if (info != null)
                owner.listener.onFollowClick(v, position, info)
        }
    }
}
