package auth.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

// 比较器
public final class ScopeIdComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Same ordering as ScopeComparator, without reading GoogleSignInAccount.CREATOR.
        return ((Scope) obj).getScopeUri().compareTo(((Scope) obj2).getScopeUri());
    }
}
