/*
 * Reads an Account over Binder. asInterface turns a binder into an AccountAccessor: when the
 * binder has an in-process implementation for the descriptor it returns that object, and otherwise
 * it wraps the binder in AccountAccessorProxy. The proxy's getAccount sends a transaction and
 * parses the Account from the reply.
 */
package app.service.ipc;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import common.BaseProxy;
import ipc.InterfaceStub;
import ipc.ParcelUtils;

public interface AccountAccessor extends IInterface {

    @RecentlyNonNull
    Account getAccount() throws RemoteException;

    abstract class AccountAccessorStub extends InterfaceStub
            implements AccountAccessor {

        @RecentlyNonNull
        public static AccountAccessor asInterface(@RecentlyNonNull IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local object is returned as is, so callers in the same process skip parceling
            // entirely.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor) queryLocalInterface;
            } else {
               return new AccountAccessorProxy(binder);
            }
        }

        protected AccountAccessorStub() {
            super(null);
        }

        public static final class AccountAccessorProxy extends BaseProxy implements AccountAccessor  {
            public AccountAccessorProxy(IBinder binder) {
                super(binder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
            }

            @Override
            public final Account getAccount() throws RemoteException {
                // Transaction code 2 carries only the interface token, and the reply is expected
                // to hold an Account in the layout the Account creator reads.
                Parcel y = transactAndReadException(2, obtainAndWriteInterfaceToken());
                Account account = ParcelUtils.readParcelable(y, Account.CREATOR);
                // The reply parcel is recycled once the account is read, so it must not be used
                // after this.
                y.recycle();
                return account;
            }
        }
    }

}
