/*
 * Names the app's cache locations, built once when the class loads.
 */
package com.ralrarel;

import android.os.Environment;

/**
 * Cache folders. IMAGE_CACHE_DIR and VOICE_CACHE_DIR are absolute paths on external storage;
 * CACHE_DIR is the folder name used under the public download directory.
 */
public class Constants {

    public static final String CACHE_DIR = "zzdriver/";

    /**
     * Ends with a slash so a file name can be appended directly, e.g. IMAGE_CACHE_DIR + "a.jpg".
     */
    public static final String IMAGE_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/zzdriver/image/";

    public static final String VOICE_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/zzdriver/voice/";
}
