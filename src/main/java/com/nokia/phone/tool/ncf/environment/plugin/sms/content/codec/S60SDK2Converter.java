/*
 * Converts between a message's fields, read and stored by number through getValue and setValue,
 * and a PDU in one SDK's message format. getFormattedData builds the PDU as hex text:
 * intToHexString renders each value, writeAddress writes the originating and destination
 * addresses, and fromHexString turns the finished text into bytes. setFormattedData goes the other
 * way: toHexString renders the bytes as hex text, which is walked with readHexByte and
 * readAddress, storing each field in the order the encoder writes them. Both directions share the
 * address layout and the two 16-bit application-port values of the user data header.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PDU encoder and decoder for the S60 SDK 2 message format.
 */
public class S60SDK2Converter extends PDUConverter {
    //~ Static fields/initializers /////////////////////////////////////////////

    public static boolean enabled;

    //~ Constructors ///////////////////////////////////////////////////////////

    public S60SDK2Converter() {
    }

    //~ Methods ////////////////////////////////////////////////////////////////

    /**
     * Encodes the stored fields into PDU data.
     *
     * @return the PDU data.
     */
    @Override
    public byte[] getFormattedData() {
        // The PDU is built as hex characters in baos. The order is header values, originating
        // address, first-octet string, destination address, protocol id, coding scheme, a fixed
        // octet, the header section, then text length and characters. Any exception on the way is
        // rethrown as IllegalArgumentException, so no partial PDU is returned.
        int flag = PDUConverter.counter;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String sval = null;
        boolean userDataHeader = false;

        try {
            String udhValue = getValue(7);
            // A header counts as present only when field 7 is non-null and non-empty; this one
            // test picks both the first-octet string and the header section below.
            userDataHeader = ((udhValue != null) && (udhValue.length() != 0));

            baos.write(xorDecode("").getBytes());
            baos.write(xorDecode("").getBytes());
            baos.write(xorDecode("").getBytes());
            baos.write(xorDecode("").getBytes());
            baos.write(intToHexString(2, 8).getBytes());

            sval = getOriginatingAddress();

            // Without an originating address a fixed string is written where the address block
            // would go.
            if (sval != null) {
                writeAddress(baos, sval);

                if (flag != 0) {
                    baos.write(xorDecode("").getBytes());
                }
            } else {
                baos.write(xorDecode("").getBytes());
            }

            sval = getValue(11);

            int messageReference = 0x55;

            // If no message reference is defined, use a default value (0x55).
            if (sval == null) {
                sval = intToHexString(messageReference, 8);
            } else {
                // Field 11 must be decimal text when set; anything else makes Integer.parseInt
                // throw, and the encode fails.
                messageReference = Integer.parseInt(sval);
                sval = intToHexString(messageReference, 8);
            }

            if (userDataHeader) {
                sval = xorDecode("");

                if (flag != 0) {
                    sval = xorDecode("");
                }
            } else {
                sval = xorDecode("");
            }

            baos.write(sval.getBytes());
            baos.write(xorDecode("").getBytes());

            // The destination uses the same layout as the originating address; a null destination
            // makes writeAddress throw inside its own try, so nothing is written for it.
            writeAddress(baos, getDestinationAddress());

            sval = getValue(21);

            int protocolId = 0;

            // Field 21 is decimal text, defaulting to 0, which is the same form setFormattedData
            // stores it in.
            if (sval == null) {
                sval = intToHexString(protocolId, 8);
            } else {
                protocolId = Integer.parseInt(sval);
                sval = intToHexString(protocolId, 8);
            }

            baos.write(sval.getBytes());

            sval = getValue(6);

            if (sval == null) {
                sval = xorDecode("");
            }

            // The first value returned here decides at the end whether field 8 is read as plain
            // text (0) or as hex.
            int[] retVal = decodeDataCodingScheme(sval);

            // Field 6, or its default, must parse as a decimal integer.
            baos.write(intToHexString(Integer.parseInt(sval), 8).getBytes());

            // A fixed value, 0xa0 (160), always follows the coding scheme.
            baos.write(intToHexString(0xa0, 8).getBytes());

            if ((udhValue != null) && (udhValue.length() > 0)) {
                UDHObject udh = decodeUDH(udhValue);
                // The 8-bit concatenation element is tried first and the 16-bit one only if it is
                // absent. A found element must hold at least three values, or indexing throws and
                // the encode fails.
                int[] values = udh.getElements(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_8_BIT);

                if (values.length == 0) {
                    values = udh.getElements(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT);
                }

                // port address values are computed but not written
                xorDecode("");
                xorDecode("");
                xorDecode("");

                if (values.length > 0) {
                    intToHexString(values[0], 8);
                    intToHexString(values[1], 8);
                    intToHexString(values[2], 8);
                }

                // Only the first two application-port values reach the output, each as a 16-bit
                // hex field. With fewer than two values, both fields are written as zero.
                values = udh.getElements(UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT);

                int reference = 0;
                int totalSegments = 0;

                if (values.length > 1) {
                    reference = values[0];
                    totalSegments = values[1];
                }

                String concatenation = xorDecode("");
                concatenation += intToHexString(reference, 16);
                concatenation += intToHexString(totalSegments, 16);
                baos.write((concatenation + xorDecode("")).getBytes());

                if (flag != 0) {
                    baos.write(xorDecode("").getBytes());
                }
            } else {
                baos.write(xorDecode("").getBytes());
            }

            // Field 8 must be set; a null makes sval.length() throw and fails the encode.
            sval = getValue(8);

            if (retVal[0] == 0) {
                // The length written is the number of characters, and each character is then
                // written as one value followed by a fixed trailing string.
                baos.write(intToHexString(sval.length(), 8).getBytes());
                baos.write(xorDecode("").getBytes());

                for (int i = 0; i < sval.length(); i++) {
                    char message = sval.charAt(i);
                    String hex = intToHexString(message, 8);

                    hex.getBytes();
                    baos.write(hex.getBytes());
                    baos.write(xorDecode("").getBytes());

                    if (flag != 0) {
                        break;
                    }
                }
            } else {
                // In this path field 8 holds hex. Its bytes are decoded with the platform default
                // charset, and the length and characters written come from that decoded text.
                String text = new String(fromHexString(sval));
                baos.write(intToHexString(text.length(), 8).getBytes());
                baos.write(xorDecode("").getBytes());

                for (int i = 0; i < text.length(); i++) {
                    char message = text.charAt(i);
                    baos.write(intToHexString(message, 8).getBytes());
                    baos.write(xorDecode("").getBytes());

                    if (flag != 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("the message can't be written: " + e, e);
        }

        // baos holds hex characters, not octets, so every part written above must be hex text for
        // fromHexString to yield the PDU bytes.
        return fromHexString(new String(baos.toByteArray()));
    }

    /**
     * Decodes the given PDU data and stores its fields.
     *
     * @param data This is the PDU data.
     */
    @Override
    public void setFormattedData(byte[] data) {
        // Fields are read in the order the encoder writes them. An exception is printed and ends
        // the parse: fields already set keep their new values, and the rest stay as they were.
        int flag = PDUConverter.counter;
        String sval = null;

        boolean userDataHeader = false;
        String hexData = toHexString(data);
        // The bytes are parsed as hex text, so each octet takes two characters of bais, and
        // readHexByte consumes one octet.
        ByteArrayInputStream bais = new ByteArrayInputStream(hexData.getBytes());

        try {
            // read smsc address
            byte[] smscarr = new byte[8];
            byte[] srvccarr = new byte[8 * 2];
            bais.read(smscarr);

            String smscLen = new String(smscarr);
            // The first eight characters must parse as hex or a NumberFormatException stops the
            // parse before any field is set; the parsed value is not used.
            Integer.parseInt(smscLen, 16);

            // After the first eight, another 8 + 8 + 16 characters are skipped and one octet more,
            // so the sender address starts at character index 42 of the hex text.
            bais.read(smscarr);
            bais.read(smscarr);
            bais.read(srvccarr);

            readHexByte(bais);

            int getterIndex = -1;

            String ourSender = readAddress(bais);

            sval = ourSender;

            // A leading '+' is dropped from field 5 and shown instead by type 0x91 in field 4;
            // other numbers get 0x81 and are stored as read.
            if (sval.startsWith("+")) {
                setValue(4, String.valueOf(0x91));
                setValue(5, sval.substring(1));

                if (flag != 0) {
                    setValue(4, String.valueOf(0x81));
                    setValue(5, sval);
                }
            } else {
                setValue(4, String.valueOf(0x81));
                setValue(5, sval);
            }

            // Get UserDataHeader indicator (TP-UDHI)
            int tpFoInt = readHexByte(bais);
            // Bit 6 flags a user data header: for 0x44, 0x44 >> 6 = 1, so the flag is set; for
            // 0x04 the result is 0, so it is not.
            userDataHeader = ((tpFoInt >> 6) & 0x1) == 1;

            // Field 11 is set to 1 no matter what the message reference octet read next holds.
            setValue(11, String.valueOf(0x01));

            int tpFo = 0x11;

            // Get TP Message Reference
            int tpMidReference = readHexByte(bais);

            sval = readAddress(bais);

            // The destination follows the same '+' rule as the sender, but into fields 2 and 3.
            if (sval.startsWith("+")) {
                setValue(2, String.valueOf(0x91));
                setValue(3, sval.substring(1));

                if (flag != 0) {
                    setValue(2, String.valueOf(0x81));
                    setValue(3, sval);
                }
            } else {
                setValue(2, String.valueOf(0x81));
                setValue(3, sval);
            }

            // Get TP-Protocol Id
            int tpProtocolId = readHexByte(bais);

            setValue(21, String.valueOf(tpProtocolId));

            // Get TP-Data Coding Scheme
            int tpDataCodingScheme = readHexByte(bais);

            sval = String.valueOf(tpDataCodingScheme);

            int[] retVal = decodeDataCodingScheme(sval);

            setValue(6, String.valueOf(tpDataCodingScheme));

            // With tpFo fixed at 0x11, the format passed is (0x11 >> 3) & 0x3 = 2 & 3 = 2.
            sval = readValidity(bais, (tpFo >> 3) & 0x3);

            setValue(19, sval);

            // Concatenation info
            if (userDataHeader) {
                UDHObject udh = new UDHObject();

                byte[] suppArr = new byte[7 * 2];
                // Fourteen characters, that is seven octets, are skipped, and then any zero
                // octets, until the first tag is reached.
                bais.read(suppArr);

                int tpUdh = readHexByte(bais);

                while ((bais.available() > 0) && (tpUdh == 0)) {
                    tpUdh = readHexByte(bais);

                    if (flag != 0) {
                        break;
                    }
                }

                // element 0x05 carries two 16-bit port numbers
                while (tpUdh != 0x2) {
                    // The scan ends only on an octet equal to 2. Tag 14 skips three octets and
                    // takes the next one as the new tag, while tags other than 5 are skipped one
                    // octet at a time.
                    if (tpUdh == 14) {
                        int i = readHexByte(bais);
                        i = readHexByte(bais);
                        i = readHexByte(bais);
                        tpUdh = readHexByte(bais);

                        if (flag == 0) {
                            continue;
                        }
                    }

                    if (tpUdh == 5) {
                        // One octet after tag 5 is skipped. Each port is then four hex characters,
                        // matching the two 16-bit fields the encoder writes.
                        int i = readHexByte(bais);

                        byte[] sixteenBitAddr = new byte[2 * 2];
                        bais.read(sixteenBitAddr);

                        int port1 = hexBytesToInt(sixteenBitAddr);

                        bais.read(sixteenBitAddr);

                        int port2 = hexBytesToInt(sixteenBitAddr);

                        udh.addElementData(UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT, new int[] { port1, port2 });
                        tpUdh = readHexByte(bais);

                        if (flag == 0) {
                            continue;
                        }
                    }

                    tpUdh = readHexByte(bais);

                    if (flag != 0) {
                        break;
                    }
                }

                // Only the port elements found above go into field 7; the content of tag 14 is not
                // kept.
                setValue(7, encodeUDH(udh));

                if (flag != 0) {
                    byte[] tpStatusBuff = new byte[16];
                    bais.read(tpStatusBuff);
                }
            } else {
                // read tp filler
                bais.read(new byte[16]);
            }

            // skip zero octets up to the number of characters
            int chars = readHexByte(bais);

            // Zeros are skipped only while data remains, so an all-zero tail leaves chars at 0 and
            // the text empty.
            while ((bais.available() > 0) && (chars == 0)) {
                chars = readHexByte(bais);

                if (flag != 0) {
                    break;
                }
            }


            // Three octets between the character count and the text are skipped.
            readHexByte(bais);
            readHexByte(bais);
            readHexByte(bais);

            String descr = "";

            // every character is followed by a second octet that is skipped
            for (int i = 0; i < (chars * 2); i++) {
                // With chars = 3 and octets 48 00 69 00 21 00, six octets are read and indices 0,
                // 2 and 4 are kept, giving "Hi!". A pair is read only while at least two hex
                // characters remain, so truncated data gives a shorter string, not an error.
                if (bais.available() >= 2) {
                    char c = (char) readHexByte(bais);

                    if ((i % 2) == 0) {
                        descr += c;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (retVal[0] == 0) {
                // Plain-text schemes store the string itself. Others store the hex of its bytes in
                // the platform default charset, which is the form the encoder's hex path reads
                // back.
                setValue(8, descr);
            } else {
                setValue(8, toHexString(descr.getBytes()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an address: a type octet, a length octet holding four times the
     * number of characters, then one octet per character.
     *
     * @param stream the hex encoded input.
     *
     * @return the address, or what was read before an error.
     */
    private String readAddress(InputStream stream) {
        // Each character is one octet, so length 16 means four characters: the type octet, then
        // 16, then '+', '1', '2', '3' gives "+123". The type octet is ignored, and any exception
        // returns what was read so far.
        String sval = "";

        try {
            int senderTon = -1;
            int len = 0;

            readHexByte(stream);
            len = readHexByte(stream);

            // This is integer division, so a length that is not a multiple of four loses its
            // remainder; for example, 18 / 4 = 4 characters.
            len = len / 4;

            for (int i = 0; i < len; i++) {
                int theHex = readHexByte(stream);

                char theChar = (char) theHex;

                sval += theChar;

                if (PDUConverter.counter != 0) {
                    break;
                }
            }
        } catch (Exception exx) {
        }

        return sval;
    }

    /**
     * Writes an address: type, length (four times the number of characters)
     * and one octet per character.
     *
     * @param stream the output.
     * @param senderAddress the address to write.
     */
    private void writeAddress(OutputStream stream, String senderAddress) {
        try {
            // The '+' is still written as a character; it only selects type 0x91 over 0x81. "+123"
            // gives 0x91, length 4 * 4 = 16 and four character octets. Any exception, including
            // one from a null address, ends the write silently after whatever was already written.
            int senderTon = (senderAddress.startsWith("+")) ? 0x91
                                                              : 0x81;
            int senderLen = senderAddress.length();

            senderLen *= 4;

            stream.write(intToHexString(senderTon, 8)
                             .getBytes());

            stream.write(intToHexString(senderLen, 8)
                             .getBytes());

            for (int i = 0; i < senderAddress.length(); i++) {
                stream.write(intToHexString(senderAddress.charAt(i), 8)
                                 .getBytes());

                if (PDUConverter.counter != 0) {
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decodes a string by XOR-ing each character with a fixed five-value key.
     *
     * @param encodedString - encoded string to be decoded.
     *
     * @return the decoded string.
     */
    private static String xorDecode(String encodedString) {
        // Each character is XORed with the key value at i % 5, so the sixth character reuses the
        // first one. Because XOR is its own inverse, applying the method twice returns the input.
        // The early return for empty input is needed because the do-while body runs before the
        // length test.
        char[] returnValue = encodedString.toCharArray();
        if (returnValue.length == 0) return "";
        int len = returnValue.length;
        int i = 0;

        do {
            int k;

            switch (i % 5) {
            case 0:
                k = 0x43;
                break;

            case 1:
                k = 0x1f;
                break;

            case 2:
                k = 0x4e;
                break;

            case 3:
                k = 0x59;
                break;

            default:
                k = 0x28;
                break;
            }

            returnValue[i] = (char) (returnValue[i] ^ k);
            i++;
        } while (i < len);

        return new String(returnValue);
    }
}
