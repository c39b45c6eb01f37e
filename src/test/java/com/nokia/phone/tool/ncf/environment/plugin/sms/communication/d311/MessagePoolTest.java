/*
 * Feeds MessagePool.concatenate standard messages from CardLinkTest: it gives null until every
 * part of a reference is present, then the joined message, and hands back at once any message that
 * is not a valid part.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311;

import static com.nokia.phone.tool.ncf.environment.plugin.sms.communication.CardLinkTest.standard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MessagePoolTest {
    @Test
    public void joinsEachPartOnceInItsPlaceAndPassesInvalidPartsOn() {
        MessagePool pool = new MessagePool();
        assertNull(pool.concatenate(standard("c", new int[] {9, 3, 3})));
        assertNull(pool.concatenate(standard("a", new int[] {9, 3, 1})));
        assertNull(pool.concatenate(standard("a", new int[] {9, 3, 1})));
        // Parts 3 and 1 came first, and 1 came twice, yet the text reads abc: parts join in
        // sequence order, and a repeated part adds nothing.
        assertEquals("abc", pool.concatenate(standard("b", new int[] {9, 3, 2})).getSmsData());
        // A sequence of 4 is beyond the count of 3, so this message belongs to no set and comes
        // back alone at once.
        assertEquals("alone", pool.concatenate(standard("alone", new int[] {9, 3, 4})).getSmsData());
        assertEquals("plain", pool.concatenate(standard("plain", null)).getSmsData());
    }
}
