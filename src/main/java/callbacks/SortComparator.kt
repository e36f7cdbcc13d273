package callbacks

import android.util.Size
import com.galnovo.im.bean.ImUserBean

/**
 * Implementations of [Comparator], selected by [kind]. (A CameraX-internal order R8 had merged in
 * here is dropped with the camera internals.)
 */
class SortComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        when (kind) {
            0 -> {
                // With Int math, one product such as 50000 × 50000 = 2,500,000,000 already
                // overflows, and so can the difference. signum keeps the result at -1, 0 or 1.
                val first = o1 as Size
                val second = o2 as Size
                // Widen to Long to avoid integer overflow.
                return java.lang.Long.signum(
                        first.width.toLong() * first.height - second.width.toLong() * second.height
                )
            }
            else ->{
                val first = o1 as ImUserBean
                val second = o2 as ImUserBean
                return when {
                    "admin" == first.getId() -> {
                        -1
                    }
                    "admin" == second.getId() -> {
                        1
                    }
                    else -> {
                        // Users other than "admin" are ordered newest first. For example,
                        // timestamp 200 sorts before 100.
                        second.getLastTimeStamp().compareTo(first.getLastTimeStamp())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These instances hold no state beyond kind, so one shared instance serves every caller.
         */
        val areaOrder =
                SortComparator(0)
        val configOrder =
                 SortComparator(1)
        val adminFirstOrder =
                 SortComparator(2)
    }

}
