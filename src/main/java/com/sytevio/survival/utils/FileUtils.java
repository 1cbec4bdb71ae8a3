package com.sytevio.survival.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text files in the app's private files directory.
 */
public class FileUtils {

    /**
     * The file's text, or null when the file does not exist or cannot be read.
     */
    public static String readFromFile(Context context, String fileName) {
        try {
            FileInputStream input = context.openFileInput(fileName);
            try {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    text.write(buffer, 0, length);
                }
                return text.toString("UTF-8");
            } finally {
                input.close();
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            DebugUtil.logInfo(e, "read " + fileName);
            return null;
        }
    }

    public static void writeToFile(Context context, String fileName, String text) {
        try {
            FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                output.write(text.getBytes("UTF-8"));
            } finally {
                output.close();
            }
        } catch (IOException e) {
            DebugUtil.logInfo(e, "write " + fileName);
        }
    }
}
