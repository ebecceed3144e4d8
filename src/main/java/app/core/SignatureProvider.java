/*
 * Reads a package's signing signatures from PackageManager; a package that is not installed raises
 * NameNotFoundException to the caller.
 */
package app.core;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureProvider extends ErrorHandler {

    @Override
    public final Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    public SignatureProvider(int mode) {
        super(mode);
    }
}
