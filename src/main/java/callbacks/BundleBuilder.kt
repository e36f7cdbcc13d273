package callbacks

import android.os.Bundle

/**
 * A Bundle of string extras from key/value pairs: ("a", "1", "b", null) holds a="1" and b=null.
 * The callers name the same call differently (bundleOf, build, create, createBundle, get, of).
 */
object BundleBuilder {
    @JvmStatic
    fun bundleOf(vararg keysAndValues: String?): Bundle {
        val bundle = Bundle()
        var i = 0
        while (i + 1 < keysAndValues.size) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1])
            i += 2
        }
        return bundle
    }

    @JvmStatic
    fun build(vararg keysAndValues: String?): Bundle = bundleOf(*keysAndValues)

    @JvmStatic
    fun create(vararg keysAndValues: String?): Bundle = bundleOf(*keysAndValues)

    @JvmStatic
    fun createBundle(vararg keysAndValues: String?): Bundle = bundleOf(*keysAndValues)

    @JvmStatic
    fun get(vararg keysAndValues: String?): Bundle = bundleOf(*keysAndValues)

    @JvmStatic
    fun of(vararg keysAndValues: String?): Bundle = bundleOf(*keysAndValues)
}

/** The same helper under the name some callers import. */
typealias BundleUtils = BundleBuilder
