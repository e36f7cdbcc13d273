/*
 * An immutable event carrying a story page index and a key, with value equality: two events with
 * the same index and key compare equal.
 */
package app.story

class StoryLoadMoreSuccessEvent(pageIndex: Int, key: String) {
    @JvmField
    val pageIndex: Int
    @JvmField
    val key: String
    init {
        this.pageIndex = pageIndex
        this.key = key
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StoryLoadMoreSuccessEvent) {
            return false
        }
        if (pageIndex != other.pageIndex) {
            return false
        }
        if (key != other.key) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash combines both fields; for example, pageIndex 2 contributes 62, which is added
        // to the key's hash.
        return pageIndex * 31 + key.hashCode()
    }

    override fun toString(): String {
        return "StoryFullLoadMoreSuccessEvent(pageIndex=$pageIndex, key=$key)"
    }
}
