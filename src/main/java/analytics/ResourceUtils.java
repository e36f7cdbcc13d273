/*
 * Helpers for string-resource lookup by name that return a fallback or null instead of throwing.
 */
package analytics;

import android.content.Context;
import android.content.res.Resources;

import s3.StringIds;

public final class ResourceUtils {
    public static String getPackageNameForResources(Context context) {
        String packageName;
        try {
            // The package that owns this known string id is the lookup target, and if the id is
            // missing the app's own package is used.
            packageName = context.getResources().getResourcePackageName(StringIds.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    public static final String getStringResourceOrNull(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists, so null is returned without
        // a lookup.
        if (identifier != 0) {
            try {
                return resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
                // missing resource: fall back to null
            }
        }
        return null;
    }
}
