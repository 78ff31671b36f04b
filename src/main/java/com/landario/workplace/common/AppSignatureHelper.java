/*
 * Turns each signing signature of the running package into an 11-character string. The package
 * name and the signature's character form are joined by a space, hashed with SHA-256, cut to 9
 * bytes and Base64-encoded. getAppSignatures collects one such string per signature and returns an
 * empty list if the package cannot be looked up.
 */
package com.landario.workplace.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("ALL")
public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    /**
     * Wraps the given context, so getPackageName and getPackageManager below resolve against it.
     */
    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * Get all the app signatures for the current package
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();

        try {
            // Get all package signatures for the current package
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;

            // For each signature create a compatible hash
            for (Signature signature : signatures) {
                String hash = hash(packageName, signature.toCharsString());
                // A null hash means SHA-256 was not available. That signature is skipped and the
                // loop goes on.
                if (hash != null) {
                    appCodes.add(String.format("%s", hash));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // truncated to the first 9 bytes
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
            // encode into Base64
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // 9 bytes are 72 bits, which encode to exactly 12 Base64 characters with no padding;
            // only the first 11 are kept.
            base64Hash = base64Hash.substring(0, 11);

            String.format("pkg: %s -- hash: %s", packageName, base64Hash);
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }
}
