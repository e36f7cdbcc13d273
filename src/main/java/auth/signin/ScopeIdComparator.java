/*
 * Orders Scope objects by the natural String ordering of their scope URIs.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

// 比较器
public final class ScopeIdComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((Scope) first).getScopeUri().compareTo(((Scope) second).getScopeUri());
    }
}
