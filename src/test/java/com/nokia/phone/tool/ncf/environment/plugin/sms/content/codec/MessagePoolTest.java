/*
 * Drives MessagePool with 7-bit deliver messages built by PDUConverterTest.message. combine holds
 * parts that carry an 8-bit concatenation header until every part of one reference is present, and
 * concatenate cuts one long text into the texts of its parts. The helpers part and text build such
 * a part and read the text back.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MessagePoolTest {
    /** Part sequence of count of the concatenated 7-bit message with the reference. */
    static byte[] part(int reference, int count, int sequence, String text) {
        // Element type 0 is the 8-bit concatenation element, so the triple is reference, count and
        // sequence, as decodeUDH reads them.
        String udh = BaseConverter.encodeUDH(new UDHObject(new int[] {0}, new int[][] {{reference, count, sequence}}));
        return PDUConverterTest.message(0, 0, udh, text).getFormattedData();
    }

    static String text(byte[] message) {
        PDUConverter pdu = new PDUConverter();
        pdu.setFormattedData(message);
        return pdu.getValue(8);
    }

    @Test
    public void combinesThePartsOfALongMessageInTheirOrder() {
        MessagePool pool = new MessagePool(new PDUConverter());
        assertNull(pool.combine(part(7, 3, 3, "three")));
        assertNull(pool.combine(part(7, 3, 1, "one ")));
        // A repeated part 1 gives null and is not stored twice; otherwise the result would read
        // "one one two three".
        assertNull(pool.combine(part(7, 3, 1, "one ")));
        assertNull(pool.combine(part(9, 3, 2, "other ")));
        // Reference 9 is kept apart from 7, and a part 4 of a three-part set does not complete it.
        assertNull(pool.combine(part(7, 3, 4, "no such part ")));
        byte[] whole = pool.combine(part(7, 3, 2, "two "));
        assertEquals("one two three", text(whole));
        PDUConverter pdu = new PDUConverter();
        pdu.setFormattedData(whole);
        // The combined message keeps the destination that the parts carry.
        assertEquals("+358401234567", pdu.getDestinationAddress());

        byte[] single = PDUConverterTest.message(0, 0, null, "short").getFormattedData();
        // A message without a concatenation header comes back at once with the same bytes.
        assertEquals(new String(single), new String(pool.combine(single)));
    }

    @Test
    public void cutsALongMessageIntoWhatOneSMSHolds() {
        MessagePool pool = new MessagePool(new PDUConverter());
        // one PDU's user data length octet holds at most 255 septets
        String text = "0123456789".repeat(25);
        byte[][] parts = pool.concatenate(PDUConverterTest.message(0, 0, null, text).getFormattedData());
        assertEquals(2, parts.length);
        // 153 is the 160 septets of one SMS less the 7 taken by a six-octet concatenation header,
        // so 250 characters become parts of 153 and 97. Each part is its bare text.
        assertEquals(text.substring(0, 153), new String(parts[0]));
        assertEquals(text.substring(153), new String(parts[1]));

        byte[][] one = pool.concatenate(PDUConverterTest.message(0, 0, null, "short").getFormattedData());
        assertEquals(1, one.length);
        assertEquals("short", new String(one[0]));
    }
}
