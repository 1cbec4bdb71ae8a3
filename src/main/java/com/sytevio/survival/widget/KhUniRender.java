package com.sytevio.survival.widget;

/**
 * Readies Khmer text for a Unicode font.
 */
public class KhUniRender {
    private static final String COENG = "\u17D2";
    private static final String COENG_RO = COENG + "\u179A";

    /**
     * Moves a subscript RO after the subscript consonant that follows it, the order a Unicode
     * Khmer font draws. Other text, and null, come back unchanged.
     */
    public static String getUnicodeReplace(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll(COENG_RO + "(" + COENG + "[\u1780-\u17A2])", "$1" + COENG_RO);
    }
}
