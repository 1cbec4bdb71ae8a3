/*
 * Plain JUnit checks, with no Android runtime, of two text helpers: reading ISO timestamps as UTC
 * epoch milliseconds, and reordering subscript code points in titles.
 */
package com.sytevio.survival;

import com.sytevio.survival.utils.DateTimeUtil;
import com.sytevio.survival.widget.KhUniRender;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class TextRulesTest {

    @Test
    public void publishedAtIsReadWithAndWithoutMillisecondsAsUtc() throws Exception {
        assertEquals(1462357230000L, DateTimeUtil.getTimeStamISO("2016-05-04T10:20:30Z"));
        // The .250 fraction adds exactly 250 ms to the previous value.
        assertEquals(1462357230250L, DateTimeUtil.getTimeStamISO("2016-05-04T10:20:30.250Z"));
        assertThrows(ParseException.class, () -> DateTimeUtil.getTimeStamISO("4 May 2016"));
    }

    @Test
    public void subscriptRoMovesAfterTheNextSubscriptOnly() {
        // The 179A pair comes first in the input but second in the result; the trailing 17B8 stays
        // last.
        assertEquals("\u179F\u17D2\u178F\u17D2\u179A\u17B8", KhUniRender.getUnicodeReplace("\u179F\u17D2\u179A\u17D2\u178F\u17B8"));
        // With a single subscript pair there is nothing to move past.
        assertEquals("\u1780\u17D2\u179A\u17B6", KhUniRender.getUnicodeReplace("\u1780\u17D2\u179A\u17B6"));
        assertEquals("Fire by Friction", KhUniRender.getUnicodeReplace("Fire by Friction"));
        assertNull(KhUniRender.getUnicodeReplace(null));
    }
}
