/*
 * Builds messages through PDUConverter's numbered values and writes them with getFormattedData. It
 * then reads them back with setFormattedData and compares the values, for deliver and submit, in
 * each alphabet and with several headers. It also parses a submit as a phone writes it. The
 * message helper serves the other codec tests and SDKHandlersTest too.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PDUConverterTest {
    /** A message of the given type (0 deliver, 1 submit), DCS, UDH and text. */
    public static PDUConverter message(int type, int dcs, String udh, String text) {
        PDUConverter pdu = new PDUConverter();
        // 145 is 0x91 and 129 is 0x81, the types that SDKHandlersTest writes for numbers with and
        // without a leading +. Values 2 and 3 are the destination, which getDestinationAddress
        // gives as +358401234567.
        pdu.setValue(0, "145");
        pdu.setValue(1, "358405202000");
        pdu.setValue(2, "145");
        pdu.setValue(3, "358401234567");
        pdu.setValue(4, "129");
        pdu.setValue(5, "0401234567");
        pdu.setValue(6, String.valueOf(dcs));
        pdu.setValue(7, udh);
        pdu.setValue(8, text);
        pdu.setValue(11, String.valueOf(type));
        pdu.setValue(21, "0");
        // A deliver carries time stamp 20, while a submit carries 18 and 19 in its place. Here 19
        // is 170, which is 0xAA, the value the phone's submit below carries.
        if (type == 0) {
            pdu.setValue(20, "311225 235958 3");
        } else {
            pdu.setValue(18, "2");
            pdu.setValue(19, "170");
        }
        return pdu;
    }

    static void assertRoundTrip(PDUConverter original) {
        PDUConverter read = new PDUConverter();
        read.setFormattedData(original.getFormattedData());
        // Both types share these values. The second loop checks only the values that message sets
        // for this type.
        for (int index : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 21}) {
            assertEquals("value " + index, original.getValue(index), read.getValue(index));
        }
        for (int index : original.getValue(11).equals("0") ? new int[] {20} : new int[] {18, 19}) {
            assertEquals("value " + index, original.getValue(index), read.getValue(index));
        }
    }

    @Test
    public void deliversRoundTripInEachAlphabet() {
        // 7-bit text after a header starts on a septet boundary: 6 header octets (48 bits) get one
        // fill bit to reach 49, and 13 octets (104 bits) get one to reach 105.
        for (String udh : new String[] {null, "050003AB0201", "0C0804123403010504158A0000"}) {
            assertRoundTrip(message(0, 0, udh, "Hello, world @ 100%"));
            // 8-bit and UCS2 text is held in value 8 as hex digits.
            assertRoundTrip(message(0, 4, udh, "00FF10A5"));
            assertRoundTrip(message(0, 8, udh, "004800E9006C006C006F"));
        }
    }

    @Test
    public void submitsRoundTripInEachAlphabet() {
        for (String udh : new String[] {null, "050003AB0201"}) {
            assertRoundTrip(message(1, 0, udh, "abcdefg"));
            assertRoundTrip(message(1, 4, udh, "00FF10A5"));
            assertRoundTrip(message(1, 8, udh, "004800E9006C006C006F"));
        }
        // the message reference (27) takes its one octet
        PDUConverter referenced = message(1, 0, null, "abcdefg");
        referenced.setValue(27, "42");
        // assertRoundTrip does not compare value 27. This checks that the octet it adds leaves
        // every other field in place.
        assertRoundTrip(referenced);
    }

    @Test
    public void parsesAPhonesSubmitWithAConcatenationHeader() {
        // leading originator (11 digits), no SMSC, then an SMS-SUBMIT of GSM 03.40: UDHI, relative
        // validity, MR 0x2A, destination +46708251358, 7-bit, a 6-octet header and one fill bit
        String pdu = "0B915348908765F300" + "512A0B916407281553F80000AA" + "0C" + "050003CC0201" + "906536FB0D";
        PDUConverter read = new PDUConverter();
        read.setFormattedData(pdu.getBytes());
        assertEquals("+46708251358", read.getDestinationAddress());
        assertEquals("+35840978563", read.getOriginatingAddress());
        assertEquals("050003CC0201", read.getValue(7));
        // The length 0C counts septets: 7 for the header with its fill bit, and 5 for Hello.
        assertEquals("Hello", read.getValue(8));
        // The relative validity octet AA reads back as 170.
        assertEquals("170", read.getValue(19));
    }
}
