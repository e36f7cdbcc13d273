package common

/** Call and match durations as text. */
object DurationUtil {
    /** [seconds] as "mm:ss", or "h:mm:ss" from an hour on: 75 gives "01:15", 3675 gives "1:01:15". */
    @JvmStatic
    fun format(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }
}
