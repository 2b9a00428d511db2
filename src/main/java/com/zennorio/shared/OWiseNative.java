/*
 * Loads the owisenative library once, when the class initializes, and records in AVAILABLE whether
 * it loaded. The two native methods write and read a file given a key string.
 */
package com.zennorio.shared;

import android.util.Log;

public class OWiseNative {
    public static final boolean AVAILABLE;
    static {
        boolean available = true;
        try {
            System.loadLibrary("owisenative");
            Log.d("OWiseNative", "Successfully loaded native library");
        } catch (UnsatisfiedLinkError e) {
            Log.e("OWiseNative", "Couldn't load native library", e);
            available = false;
        }
        AVAILABLE = available;
    }

    public static native void writeEnc(String keyBase64, String file, String data) throws Exception;

    public static native String readEnc(String keyBase64, String file) throws Exception;
}
