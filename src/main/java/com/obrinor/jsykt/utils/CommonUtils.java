/*
 * Hashes the first signing certificate of the running app with SHA-1 and writes it as
 * colon-separated upper-case hex pairs. Any failure in the package lookup or the digest is logged
 * and turned into an empty string.
 */
package com.obrinor.jsykt.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * SHA1 of the app's signing certificate as "AB:CD:...", or "" when the package has none.
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed. A SHA-1 digest is 20 bytes, which gives 20
            // pairs and 19 colons.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // The mask turns a byte such as -1 into the int 255, so it prints as FF.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e("get sha1 error : " + e.getMessage());
            return "";
        }
    }
}
