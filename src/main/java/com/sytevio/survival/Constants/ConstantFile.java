/*
 * Holds the file name video.txt as a shared constant.
 */
package com.sytevio.survival.Constants;

public class ConstantFile {
    public static String VIDEO_FILE_NAME = "video.txt";
}
