/*
 * Handles two click kinds on a visitor row, chosen by type.
 */
package app.adapter

import android.view.View
import com.galnovo.main.bean.VisitorInfoBean

class VisitorLikeClickListener(
    private val adapter: VisitorAdapter,
    private val visitor: VisitorInfoBean?,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 reports an avatar click. Any other type sends a say-hi, marks the visitor as
        // liked and rebinds that row so the change shows. A null visitor is still reported.
        when(type){
            0->{
                adapter.listener.onVisitorAvatarClick(visitor,position)
            }
            else->{
                adapter.listener.onSayHiClick(visitor, position)
                visitor?.hasLike=true
                adapter.notifyItemChanged(position)
            }
        }
    }
}
