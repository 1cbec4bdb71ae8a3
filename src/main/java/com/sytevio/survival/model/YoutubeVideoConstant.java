/*
 * Holds the key names items and data as mutable static strings.
 */
package com.sytevio.survival.model;

public class YoutubeVideoConstant extends AbstractModel {
    private static final long serialVersionUID = 1L;
    public static String items="items";
    public static String data="data";
}
