/*
 * Shared strings and numbers for YouTube playlist requests, thumbnail URLs, Facebook sharing and
 * the four video categories.
 */
package com.sytevio.survival.Constants;

public class APIConstant {
    public static String GOOGLE_KEY_API_YOUTUBE = "YOUR_YOUTUBE_API_KEY";
    public static String PLAY_LIST = "##categoryId##";
    /**
     * Concatenated once at class initialisation, so later changes to GOOGLE_KEY_API_YOUTUBE or
     * PLAY_LIST do not reach this string; it keeps the ##categoryId## marker and ends with an
     * empty pageToken value.
     */
    public static String API_VIDEO = "https://www.googleapis.com/youtube/v3/playlistItems?playlistId="
            + PLAY_LIST + "&part=snippet,contentDetails" + "&key=" + GOOGLE_KEY_API_YOUTUBE + "&maxResults=20" + "&pageToken=";

    public static String PRIVATE_VIDEO = "Private video";
    public static String DELETED_VIDEO = "Deleted video";
    public static final String FB_COMPOSER_SHARE_INTENT = "com.facebook.composer.shareintent";
    public static final String FB_COMPOSER_SHARE_INTENT2 = "com.facebook.katana.activity.composer";
    public static final String FB_PACKAGE_NAME_PLAY_STORE = "com.facebook.katana";
    public static final String APP_URL_PLAY_STORE = "https://play.google.com/store/apps/details?id=";
    public static final int WIDTH_THUMBNAIL = 192;
    public static final int HEIGHT_THUMBNAIL = 110;
    public static final String KEY_THUMBNAIL = "##thumbnail##";
    /**
     * The ##thumbnail## marker sits in the path segment after vi/.
     */
    public static final String BASE_URL_YOUTUBE_THUMBNAIL = "http://i.ytimg.com/vi/" + KEY_THUMBNAIL + "/0.jpg";
    public static String BASE_YOUTUBE_URL = "https://www.youtube.com/watch?v=";
    public static String VIDEO_ID = "VIDEO_ID";

    /**
     * TITLES and PLAYLISTS each hold four entries.
     */
    public static String[] TITLES = {"  Survival  ", "    Build    ", "  Hunting/Trap  ", "   Cooking   "};
    public static String[] PLAYLISTS = {"PLN-wzNO6AXDNf93rVaVy9bLuUywy6m6Y4", "PLN-wzNO6AXDOHkmOzWWzan8XnfjTFgRqM", "PLN-wzNO6AXDPR75RFZ5rKrF81iyGJH1Cc", "PLN-wzNO6AXDMBaDxHpubfhr9LXTs5Inzz"};
    /**
     * Matches the HTTP 200 OK status.
     */
    public static final int CODE_SUCCESS = 200;
}
