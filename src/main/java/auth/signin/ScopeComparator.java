package auth.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

// 比较器
public final class ScopeComparator implements Comparator {
    public static final Comparator COMPARATOR = new ScopeComparator();

    @Override
    public final int compare(Object first, Object second) {
        // These casts throw ClassCastException if either argument is not a Scope.
        Scope scope = (Scope) first;
        Scope scope2 = (Scope) second;
        // Reads GoogleSignInAccount.CREATOR, which loads that class
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        // Scopes are ordered by the natural ordering of the scope URI, the same as in ScopeIdComparator.
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
