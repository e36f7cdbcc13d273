/*
 * Resolves string resource ids against resources taken once, when the class loads, from the shared
 * app context instance.
 */
package app.common;

import android.content.res.Resources;

import com.galnovo.common.CommonAppContext;

public class StringResolver {

    public static Resources resources;
    static {
        resources = CommonAppContext.instance.getResources();
    }

    public static String getString(int resid) {
        return resources.getString(resid);
    }
}
