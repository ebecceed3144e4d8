/*
 * Carries one pending call and runs it against a binder through execute, with callKind choosing
 * the path set by the constructor used. Kind 0 hands the binder and callback to the acceptor
 * inside a LicenseSource. Kinds 1, 2 and 3 put a String, a LicenseRequest url or an ArrayList into
 * a Parcel headed by the license service interface token, send it with transaction code 2, 4 or 5,
 * and pass the reply to the callback. Any Throwable, including a checked RemoteException, leaves
 * execute undeclared through sneakyThrow.
 */
package app.core;

import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Objects;

public final class LicenseDetailCall {
    /**
     * argTypes, argsValid and flags are set only by the LicenseSource constructor; the other
     * constructors chain to the no-argument one, which leaves them null, false and 0.
     */
    public final VersionInfo[] argTypes;
    public int callKind;
    public Object payload;
    public final boolean argsValid;
    public final int flags;

    public LicenseDetailCall() {
        this.argTypes = null;
        this.argsValid = false;
        this.flags = 0;
    }

    public final void execute(ServiceBinder binder, ResultCallback3 callback) {
        try {
            // callKind 3 has no case of its own and falls to default, as would any other value.
            switch (callKind) {
                case 0: {
                    ((LicenseAcceptor) ((LicenseSource) payload).acceptor)
                            .accept(binder, callback);
                    break;
                }
                case 1: {
                    OssLicensesServiceClient client = (OssLicensesServiceClient) binder;
                    String dependency = (String) payload;
                    String detail = null;
                    // Locking the client keeps the service lookup and transaction of concurrent
                    // calls on the same client from interleaving.
                    synchronized (client) {
                        ServiceProxy service = null;
                        try {
                            service = (ServiceProxy) client.getService();
                        } catch (DeadObjectException | IllegalStateException e) {
                        }
                        // A DeadObjectException or IllegalStateException from getService is
                        // swallowed and leaves service null, so both surface as this
                        // RemoteException.
                        if (service == null) {
                            throw new RemoteException("no service for getLicenseDetail call");
                        }
                        Parcel data = Parcel.obtain();
                        data.writeInterfaceToken("com.google.android.gms.oss.licenses.IOSSLicenseService");
                        data.writeString(dependency);
                        // The reply's string, which may be null, becomes the result; the reply
                        // Parcel is recycled first and setResult runs after the lock is released.
                        Parcel reply = service.transact(data, 2);
                        detail = reply.readString();
                        reply.recycle();
                    }
                    callback.setResult(detail);
                    break;
                }
                case 2: {
                    OssLicensesServiceClient client = (OssLicensesServiceClient) binder;
                    LicenseRequest request = (LicenseRequest) payload;
                    String licenseUrl = null;
                    synchronized (client) {
                        ServiceProxy service = null;
                        try {
                            service = (ServiceProxy) client.getService();
                        } catch (DeadObjectException | IllegalStateException e) {
                        }
                        if (service == null) {
                            throw new RemoteException("no service for getLicenseDetail call");
                        }
                        String url = request.url;
                        Parcel data = Parcel.obtain();
                        data.writeInterfaceToken("com.google.android.gms.oss.licenses.IOSSLicenseService");
                        data.writeString(url);
                        // Only the request's url is sent, not the whole LicenseRequest.
                        Parcel reply = service.transact(data, 4);
                        licenseUrl = reply.readString();
                        reply.recycle();
                    }
                    callback.setResult(licenseUrl);
                    break;
                }
                default: {
                    OssLicensesServiceClient client = (OssLicensesServiceClient) binder;
                    ArrayList dependencies = (ArrayList) payload;
                    ArrayList results = null;
                    synchronized (client) {
                        ServiceProxy service = null;
                        try {
                            service = (ServiceProxy) client.getService();
                        } catch (DeadObjectException | IllegalStateException e) {
                        }
                        if (service == null) {
                            throw new RemoteException("no service for getLicenseDetail call");
                        }
                        Parcel data = Parcel.obtain();
                        data.writeInterfaceToken("com.google.android.gms.oss.licenses.IOSSLicenseService");
                        data.writeList(dependencies);
                        Parcel reply = service.transact(data, 5);
                        // The reply list is read with ClassLoaderHolder2.classLoader, which its
                        // elements are unmarshalled with.
                        results = reply.readArrayList(ClassLoaderHolder2.classLoader);
                        reply.recycle();
                    }
                    callback.setResult(results);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws; writing throw here only lets the method end without a
            // return.
            throw sneakyThrow(thrown);
        }
    }

    public LicenseDetailCall(LicenseSource source, VersionInfo[] features, boolean required, int reason) {
        this.callKind = 0;
        this.payload = source;
        this.argTypes = features;
        // True only when features is non-null and required is true; reason is stored unchanged as
        // flags.
        this.argsValid = (features != null && required);
        this.flags = reason;
    }

    public LicenseDetailCall(CallbackOwner outerHelper, String name) {
        this();
        this.callKind = 1;
        this.payload = name;
        // outerHelper is only null-checked, never stored; a null throws NullPointerException after
        // the fields are already set.
        Objects.requireNonNull(outerHelper);
    }

    public LicenseDetailCall(CallbackOwner outerHelper, ArrayList list) {
        this();
        this.callKind = 3;
        this.payload = list;
        Objects.requireNonNull(outerHelper);
    }

    public LicenseDetailCall(CallbackOwner outerHelper, LicenseRequest licenseInfo) {
        this();
        this.callKind = 2;
        this.payload = licenseInfo;
        Objects.requireNonNull(outerHelper);
    }

    // rethrows checked exceptions such as RemoteException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception object is thrown as is, whether
        // checked or not.
        throw (T) thrown;
    }
}
