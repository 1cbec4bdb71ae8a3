/*
 * Photo naming and size values.
 */
package com.sytevio.survival.Constants;

public final class PhotoConstants {
    /**
     * Prefix test in ImageLoaderHelper; "https" URLs also match it.
     */
    public static String START_HTTP = "http";
    public static String EXTENTION_FILE = ".jpg";
    public static String BASE_DIRECTORY_NAME = "smart_sim";
    public static String PREFIX_ID = "id_front";
    public static String PREFIX_ID_BACK = "id_back";
    public static int WIDTH = 300;
    public static int HEIGHT = 194;
}
