/*
 * Abstract AccountAccessor stub base that adds only a zero flags constant.
 */
package app.service.ipc;

public abstract class AccountHolder extends AccountAccessor.AccountAccessorStub {

    public static final int defaultFlags = 0;

}
