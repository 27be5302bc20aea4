/*
 * Reads the signing certificates of one fixed installed package through the PackageManager and
 * turns the first one into an int hash code.
 */
package cn.cyvarex.sdp.encrypt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureHelper {


    /** 包名 */
    private static final String financePackageName = "cn.cyvarex.finance";

    // returns -1 if the package info or its signature cannot be read
    public static int getSignatureHashCode(Context context) {
        int hashCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                            financePackageName, PackageManager.GET_SIGNATURES);
            // Only the first entry of the signatures array is hashed, so any further certificates
            // on the package have no effect on the result.
            Signature sign = packageInfo.signatures[0];
            hashCode = sign.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashCode;
    }

}
