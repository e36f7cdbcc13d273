// Stand-in for an androidx annotation that no served artifact holds.
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Stand-in for the SDK's nullness marker of the same name (not in the served androidx annotation jar).
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
