package base;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.service.ipc.CertDataStub;

/** The certificate a CertDataStub answers with: its hash and the wrapped certificate bytes. */
public abstract class CertificateBinder extends CertDataStub {
    public int certHash;

    @Override
    public abstract IObjectWrapper getCertificate();
}
