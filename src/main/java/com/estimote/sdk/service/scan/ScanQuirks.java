/*
 * Checks the manufacturer and model name to switch off scan batching and hardware filtering on the
 * models listed in the code.
 */
package com.estimote.sdk.service.scan;

import android.os.Build;

public class ScanQuirks {
    public static boolean isNotSamsungGalaxy() {
        // Both tests ignore case, and a device fails only when the manufacturer and the model
        // prefix both match.
        return "samsung".compareToIgnoreCase(Build.MANUFACTURER) != 0 ||
                !Build.MODEL.toLowerCase().startsWith("sm-g");
    }

    public static boolean supportsHardwareFiltering() {
        // Returns false for any listed model under either manufacturer; every other device passes.
        return !(
                ("motorola".compareToIgnoreCase(Build.MANUFACTURER) == 0 &&
                        (Build.MODEL.toLowerCase().startsWith("motoe")
                                || Build.MODEL.toLowerCase().startsWith("xt1526")
                                || Build.MODEL.toLowerCase().startsWith("xt1021")
                                || Build.MODEL.toLowerCase().startsWith("xt0000")
                        )
                )
                        || (
                        "samsung".compareToIgnoreCase(Build.MANUFACTURER) == 0 &&
                                Build.MODEL.toLowerCase().startsWith("sm-g90")
                )
        );
    }
}
