package app.enums

import java.util.Objects
import kotlin.jvm.internal.Intrinsics

object ListArgumentChecker {

    /**
     * Throws if either named list is null, then turns the last two lists into strings.
     */
    @JvmStatic
    fun checkLists(list: List<*>?, listName: String, otherList: List<*>?, otherListName: String, first: List<*>?, second: List<*>?) {
        // Throws, naming the parameter, when the list is null.
        Intrinsics.checkNotNullParameter(list, listName)
        Intrinsics.checkNotNullParameter(otherList, otherListName)
        // Results are discarded; a null list yields "null" and never throws.
        Objects.toString(first)
        Objects.toString(second)
    }

}
