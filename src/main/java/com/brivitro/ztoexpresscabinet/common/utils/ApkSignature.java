/*
 * Both lookups end in digest, which hashes only signatures[0] and turns every failure into null. A
 * missing package, an unparsable APK or an unsigned one all give null.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * SHA-256 (hex) of the first signing certificate, of an APK file or of an installed package;
 * null when there is none to read.
 */
public class ApkSignature {

    public static String getApkFileSignature(Context context, String apkPath) {
        return digest(context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES));
    }

    public static String getInstalledSignature(Context context, String packageName) {
        try {
            return digest(context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES));
        } catch (Exception e) {
            return null;
        }
    }

    private static String digest(PackageInfo info) {
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray())) {
                // %02x writes each byte as two lowercase hex digits and treats negative bytes as
                // unsigned: 0x0a gives 0a and -1 gives ff, so a SHA-256 hash is 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
