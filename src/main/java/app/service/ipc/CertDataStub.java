/*
 * Server-side dispatcher for the certificate-data interface. Code 1 writes the certificate wrapper
 * and code 2 writes the hash, each after a no-exception marker, so the proxy's reads line up.
 * Unknown codes return false.
 */
package app.service.ipc;

import android.os.Parcel;

import base.CertificateBinder;
import ipc.InterfaceStub;
import ipc.ParcelUtils;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class CertDataStub extends InterfaceStub implements CertData {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final boolean dispatch(int code, Parcel in, Parcel out, int flags) {
    int certHash;
    IObjectWrapper certificate;
    switch (code) {
      case 1:
        // The cast requires the concrete instance to be a CertificateBinder; any other subclass
        // fails here with ClassCastException.
        certificate = ((CertificateBinder) this).getCertificate();
        out.writeNoException();
        ParcelUtils.writeStrongInterface(out, certificate);
        return true;
      case 2:
        certHash = ((CertificateBinder) this).certHash;
        out.writeNoException();
        out.writeInt(certHash);
        return true;
      default:
        return false;
    }
  }

  public CertDataStub() {
    super("com.google.android.gms.common.internal.ICertData");
  }
}
