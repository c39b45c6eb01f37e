/*
 * Checks BaseConverter's static codecs, and its instance decoders through a PDUConverter. It
 * covers 7-bit packing, semi-octet number swapping, data coding schemes, user data headers and
 * time stamps, and writes each value back to the same text it was read from.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseConverterTest {
    private final BaseConverter converter = new PDUConverter();

    @Test
    public void packsAndUnpacksTheDefaultAlphabet() {
        // Five septets make 35 bits, which round up to the five octets shown as ten hex digits
        // below.
        byte[] packed = BaseConverter.encode7bit(BaseConverter.toUCS2ByteArray("hello"));
        assertEquals("E8329BFD06", BaseConverter.encode7bitToHex(packed));
        assertEquals("hello", BaseConverter.decode7bit(packed));
        // eight septets fill seven octets exactly; seven leave a zero septet that is padding
        assertEquals("abcdefgh", BaseConverter.decode7bit(BaseConverter.encode7bit(BaseConverter.toUCS2ByteArray("abcdefgh"))));
        // Seven septets are 49 bits, so seven octets leave seven spare bits for decode7bit to
        // drop. Eight septets are exactly 56 bits.
        assertEquals("abcdefg", BaseConverter.decode7bit(BaseConverter.encode7bit(BaseConverter.toUCS2ByteArray("abcdefg"))));
        // In the GSM default alphabet these characters do not sit at their Latin-1 code points, so
        // this round trip goes through the table lookup both ways.
        assertEquals("@\u00A3\u00E9_", BaseConverter.decode7bit(BaseConverter.encode7bit(BaseConverter.toUCS2ByteArray("@\u00A3\u00E9_"))));
    }

    @Test
    public void swapsSemiOctetsAndPadsOddNumbersWithF() {
        // Each pair of digits is written low digit first, and an odd count fills the last octet
        // with F: 35 84 01 23 45 6 becomes 53 48 10 32 54 F6.
        assertEquals("5348103254F6", BaseConverter.encodeHexNumberString("35840123456"));
        // Decoding drops the F pad. Twelve digits fill six octets and need none.
        assertEquals("35840123456", BaseConverter.decodeHexNumberString("5348103254F6"));
        assertEquals("358401234567", BaseConverter.decodeHexNumberString("534810325476"));
    }

    @Test
    public void splitsAndJoinsDataCodingSchemes() {
        // Element 0 is the alphabet. Schemes 0, 4 and 8 give 0, 1 and 2; 0xF5 and 0xE8 reach the
        // 8-bit and UCS2 alphabets from other coding groups; and a missing scheme counts as 7-bit.
        assertEquals(0, converter.decodeDataCodingScheme("0")[0]);
        assertEquals(1, converter.decodeDataCodingScheme("4")[0]);
        assertEquals(2, converter.decodeDataCodingScheme("8")[0]);
        assertEquals(1, converter.decodeDataCodingScheme(String.valueOf(0xF5))[0]);
        assertEquals(2, converter.decodeDataCodingScheme(String.valueOf(0xE8))[0]);
        assertEquals(0, converter.decodeDataCodingScheme(null)[0]);
        for (int dcs : new int[] {0x00, 0x04, 0x08, 0x11, 0x18, 0x20, 0x48, 0xC8, 0xD1, 0xE8, 0xF1, 0xF6}) {
            // Each listed scheme must come back whole, so the decoded array keeps enough to
            // rebuild its other bits, not just the alphabet.
            assertEquals(dcs, converter.encodeDataCodingScheme(converter.decodeDataCodingScheme(String.valueOf(dcs))));
        }
    }

    @Test
    public void readsAndWritesUserDataHeaders() {
        // Octet 05 is the header length. Element 00 follows with 3 octets: reference 0x0A, 3
        // parts, part 2.
        UDHObject eightBit = converter.decodeUDH("0500030A0302");
        assertArrayEquals(new int[] {0x0A, 3, 2}, eightBit.getElements(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_8_BIT));
        assertEquals("0500030A0302", BaseConverter.encodeUDH(eightBit));

        // Twelve octets hold two elements: 08 of 4 octets (a 16-bit reference 0x1234, 3 parts,
        // part 1) and 05 of 4 octets (ports 0x158A and 0).
        UDHObject udh = converter.decodeUDH("0C0804123403010504158A0000");
        assertArrayEquals(new int[] {0x1234, 3, 1}, udh.getElements(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT));
        assertArrayEquals(new int[] {0x158A, 0}, udh.getElements(UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT));
        assertEquals("0C0804123403010504158A0000", BaseConverter.encodeUDH(udh));
        // A missing header gives an empty object rather than null.
        assertEquals(0, converter.decodeUDH(null).getTypeData().length);
    }

    @Test
    public void readsAndWritesTimeStamps() {
        // 2025-12-31 23:59:58, three hours (12 quarters) east
        assertEquals("311225 235958 3", converter.decodeTimeStampField("52211332958521"));
        // Each octet holds two swapped digits, so 52 21 13 32 95 85 give 25 12 31 23 59 58,
        // written day first. The zone octet 21 is 12 quarter hours, written as 3.
        assertEquals("52211332958521", converter.encodeTimeStampField("311225 235958 3"));
        // the sign bit of the zone: five hours west
        assertEquals("010126 000000 -5", converter.decodeTimeStampField("6210100000000A"));
        // In 0A the swapped tens digit is A. Its 0x8 bit is the sign, which leaves 2 tens and 0
        // units: 20 quarters, or 5 hours west.
        assertEquals("6210100000000A", converter.encodeTimeStampField("010126 000000 -5"));
    }
}
