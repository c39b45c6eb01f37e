/*
 * Holds up to 32 text values of one SMS in an array that subclasses fill and read through getValue
 * and setValue. It also supplies the codecs that the concrete formats use to turn those values
 * into octets and back. Subclasses implement setFormattedData and getFormattedData, and values
 * move between formats by cloning the array with copyValuesFrom. The codecs come in inverse pairs:
 * hex text, semi-octet numbers, 7-bit packing, data coding scheme parts, user data headers and
 * time stamps. Each decoder reads what its encoder writes, and the codecs keep no state of their
 * own.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base of the message converters: the numbered values of one SMS, and the encodings of
 * GSM 03.38 and 03.40 that the formats share. Values are text: 0/1 SMSC type and number,
 * 2/3 destination type and number, 4/5 originator type and number, 6 DCS, 7 UDH in hex,
 * 8 user data, 11 message type, 19 validity, 20 time stamp, 21 PID.
 */
public abstract class BaseConverter {
    /** Flags that the converters read; they stay 0. */
    public static int counter;
    public static int state;
    public static int flowCounter;
    public static int guardCounter;

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /** The GSM 03.38 default alphabet, indexed by septet. */
    private static final String GSM_ALPHABET =
            "@\u00A3$\u00A5\u00E8\u00E9\u00F9\u00EC\u00F2\u00C7\n\u00D8\u00F8\r\u00C5\u00E5"
            + "\u0394_\u03A6\u0393\u039B\u03A9\u03A0\u03A8\u03A3\u0398\u039E\u001B\u00C6\u00E6\u00DF\u00C9"
            + " !\"#\u00A4%&'()*+,-./0123456789:;<=>?"
            + "\u00A1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00C4\u00D6\u00D1\u00DC\u00A7"
            + "\u00BFabcdefghijklmnopqrstuvwxyz\u00E4\u00F6\u00F1\u00FC\u00E0";

    /**
     * Indexed by the numbers in the class comment. Only indexes 0 to 31 are valid; any other index
     * throws ArrayIndexOutOfBoundsException in getValue and setValue. Entries that were never set
     * stay null.
     */
    private String[] values = new String[32];

    public abstract void setFormattedData(byte[] data);

    public abstract byte[] getFormattedData();

    public String getValue(int index) {
        return values[index];
    }

    /** Sets a value; null clears it. */
    public void setValue(int index, String value) {
        values[index] = value;
    }

    public void reset() {
        // Replaces the array with a fresh one of the same length, so every value reads null
        // afterwards. A converter that copied from this one keeps its own values.
        values = new String[values.length];
    }

    /** Carries a message from another format's converter into this one. */
    public void copyValuesFrom(BaseConverter other) {
        // The clone is shallow, which is enough because the entries are immutable Strings: a later
        // setValue on either converter never shows in the other. The array length follows the
        // other converter's.
        values = other.values.clone();
    }

    public String getDestinationAddress() {
        return address(2, 3);
    }

    public String getOriginatingAddress() {
        return address(4, 5);
    }

    public String getSMSCAddress() {
        return address(0, 1);
    }

    /** The number, with '+' in front where its type of number is international. */
    private String address(int typeIndex, int numberIndex) {
        String number = getValue(numberIndex);
        String type = getValue(typeIndex);
        // The type of number sits in bits 4 to 6 of the type-of-address octet, which is kept as
        // decimal text. "145" is 0x91; shifted it is 9, masked 1, so the number is international
        // and gets '+'. "129" is 0x81, which gives 0, so the number comes back bare. A missing
        // type returns the number as it is. A type that is not decimal text throws
        // NumberFormatException.
        if (number != null && type != null && ((Integer.parseInt(type) >> 4) & 7) == 1) {
            return "+" + number;
        }
        return number;
    }

    // hex text

    /** The value's low bits as bits/4 upper case hex digits. */
    public static String intToHexString(int value, int bits) {
        StringBuilder hex = new StringBuilder();
        // Digits run from the highest nibble down, one for each 4 bits, and bits above the width
        // are dropped. intToHexString(0x1A3, 8) gives "A3", and intToHexString(-1, 8) gives "FF"
        // because the mask keeps only each nibble.
        for (int shift = bits - 4; shift >= 0; shift -= 4) {
            hex.append(HEX_DIGITS.charAt((value >> shift) & 0xF));
        }
        return hex.toString();
    }

    public static String toHexString(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // Each byte is sign-extended to int, but the 8-bit width keeps just its octet: byte -2
            // gives "FE".
            hex.append(intToHexString(b, 8));
        }
        return hex.toString();
    }

    public static byte[] fromHexString(String hex) {
        // Two characters make one octet, high nibble first: "1A" gives 0x1A. An odd trailing
        // character is ignored, and a non-hex character throws IllegalArgumentException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (hexDigitValue((byte) hex.charAt(2 * i)) << 4 | hexDigitValue((byte) hex.charAt(2 * i + 1)));
        }
        return data;
    }

    public static int hexDigitValue(byte digit) {
        // Character.digit accepts upper and lower case alike, so "1a" and "1A" read the same.
        int value = Character.digit((char) digit, 16);
        if (value < 0) {
            throw new IllegalArgumentException("not a hex digit: " + (char) digit);
        }
        return value;
    }

    /** Reads two hex characters as one octet. */
    public static int readHexByte(InputStream input) throws IOException {
        byte[] digits = new byte[2];
        // A read that returns fewer than two characters counts as the end of the text. This
        // includes -1 at the end of the stream.
        if (input.read(digits) < 2) {
            throw new EOFException("end of the hex text");
        }
        return hexBytesToInt(digits);
    }

    /** The value of hex digits given as characters. */
    public static int hexBytesToInt(byte[] digits) {
        int value = 0;
        for (byte digit : digits) {
            // Each digit shifts the earlier ones up a nibble: {'1','F'} gives 1, then 0x1F = 31.
            // More than eight digits overflow the int.
            value = value << 4 | hexDigitValue(digit);
        }
        return value;
    }

    /** The number's last two digits, with a leading zero where it has one digit. */
    public static String pad(String number) {
        // pad("7") gives "07", and pad("123") keeps only "23".
        String padded = "0" + number;
        return padded.substring(padded.length() - 2);
    }

    // numbers as semi-octets (GSM 03.40)

    /** Swaps the digits of each pair, padding an odd count with F. */
    public static String encodeHexNumberString(String number) {
        // The F fill makes the count even before the swap: "12345" becomes "12345F" and then
        // "2143F5".
        if (number.length() % 2 != 0) {
            number = number + "F";
        }
        return swapPairs(number);
    }

    /** Swaps the digits of each pair back and drops the F padding. */
    public static String decodeHexNumberString(String semiOctets) {
        String number = swapPairs(semiOctets);
        // "2143F5" swaps back to "12345F" and loses the F. Only one trailing F, in either case, is
        // dropped.
        return number.endsWith("F") || number.endsWith("f") ? number.substring(0, number.length() - 1) : number;
    }

    private static String swapPairs(String digits) {
        StringBuilder swapped = new StringBuilder();
        // Works on pairs only, so a lone final character is left out; encodeHexNumberString pads
        // odd input first for this reason.
        for (int i = 0; i + 1 < digits.length(); i += 2) {
            swapped.append(digits.charAt(i + 1)).append(digits.charAt(i));
        }
        return swapped.toString();
    }

    // text (GSM 03.38)

    public static byte[] toUCS2ByteArray(String text) {
        // Big-endian UTF-16, two octets per BMP character. Null becomes no octets, which
        // encode7bit packs to an empty array.
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_16BE);
    }

    /** Packs UCS2 text into septets of the default alphabet; characters it lacks become '?'. */
    public static byte[] encode7bit(byte[] ucs2) {
        String text = new String(ucs2, StandardCharsets.UTF_16BE);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        int bits = 0;
        int bitCount = 0;
        for (int i = 0; i < text.length(); i++) {
            // The septet is the character's index in GSM_ALPHABET. The extension table behind
            // escape 0x1B is not used, so a character such as '{' falls back to '?'.
            int septet = GSM_ALPHABET.indexOf(text.charAt(i));
            if (septet < 0) {
                // '?' has code 63, which is also its index in GSM_ALPHABET, so the fallback still
                // encodes a question mark.
                septet = '?';
            }
            // Septets pack least significant bit first: each one goes above the bits still
            // pending, and whole octets leave from the bottom. "hi" is septets 0x68 and 0x69.
            // After the second septet, bits is 0x34E8 with 14 bits pending, so 0xE8 is written and
            // 0x34 stays with 6 bits.
            bits |= septet << bitCount;
            bitCount += 7;
            while (bitCount >= 8) {
                packed.write(bits & 0xFF);
                bits >>= 8;
                bitCount -= 8;
            }
        }
        // Leftover bits go out as a last octet with zero high bits, so "hi" ends with 0x34 and
        // packs to E834.
        if (bitCount > 0) {
            packed.write(bits & 0xFF);
        }
        return packed.toByteArray();
    }

    /**
     * Same as toHexString: packed octets E8 34 give "E834".
     */
    public static String encode7bitToHex(byte[] packed) {
        return toHexString(packed);
    }

    /**
     * Unpacks septets of the default alphabet. Where the octets hold room for one more septet
     * than the text, that last septet is the zero padding and is dropped.
     */
    public static String decode7bit(byte[] packed) {
        StringBuilder text = new StringBuilder();
        // Every full 7 bits of the octets count as a septet. 2 octets hold 16 bits, so 2 septets;
        // 7 octets hold 56 bits, so 8.
        int septets = packed.length * 8 / 7;
        for (int i = 0; i < septets; i++) {
            int bit = i * 7;
            // Septet i starts at bit i*7. The part that lies in its first octet comes from
            // shifting right by the bit offset.
            int septet = (packed[bit / 8] & 0xFF) >> (bit % 8);
            // At offsets 0 and 1 all seven bits lie in one octet. From offset 2 up, the septet
            // runs into the next octet, whose bits are shifted above the ones already taken. For
            // E834, septet 1 starts at bit 7: 0xE8 >> 7 is 1 and 0x34 << 1 is 0x68, which gives
            // 0x69.
            if (bit % 8 > 1) {
                septet |= (packed[bit / 8 + 1] & 0xFF) << (8 - bit % 8);
            }
            septet &= 0x7F;
            // When the octet count is a multiple of 7, the count has one septet more than a text
            // of 7n characters, so a last zero septet is taken as padding. 7 octets give 8
            // septets, and a zero eighth septet is dropped.
            if (i == septets - 1 && septet == 0 && packed.length * 8 % 7 == 0) {
                break;
            }
            // Septet 0x1B yields the escape character itself; no extension character is looked up.
            text.append(GSM_ALPHABET.charAt(septet));
        }
        return text.toString();
    }

    // data coding scheme (GSM 03.38)

    /**
     * Splits a data coding scheme (decimal text) into: [0] alphabet (0 GSM 7-bit, 1 8-bit,
     * 2 UCS2), [1] message class, [2] 1 where the class is meaningful, [3] 1 where compressed,
     * [4] coding group (0 general, 1 automatic deletion, 2 message waiting discard, 3 message
     * waiting store, 4 message waiting store UCS2, 5 data coding/message class), [5] 1 where the
     * indication is active, [6] indication type.
     */
    public int[] decodeDataCodingScheme(String dataCodingScheme) {
        int[] result = new int[7];
        // Null or blank text gives all seven parts 0, which reads as the general group, GSM 7-bit,
        // uncompressed, no class.
        if (dataCodingScheme == null || dataCodingScheme.trim().length() == 0) {
            return result;
        }
        // The text is decimal, not hex; anything else throws NumberFormatException.
        int dcs = Integer.parseInt(dataCodingScheme.trim());
        int group = dcs >> 4 & 0xF;
        // Groups 0 to 7 share the general layout: bit 5 is compression, bit 4 means a class is
        // present, bits 3-2 are the alphabet and bits 1-0 the class. Bit 6 picks automatic
        // deletion. "8" gives alphabet 2 (UCS2) in group 0, and "64" (0x40) gives group part 1.
        if (group < 8) {
            result[4] = group >> 2;
            result[3] = dcs >> 5 & 1;
            result[2] = dcs >> 4 & 1;
            result[0] = dcs >> 2 & 3;
            result[1] = dcs & 3;
        } else if (group >= 0xC && group <= 0xE) {
            result[4] = group - 0xC + 2;
            result[0] = group == 0xE ? 2 : 0;
            result[5] = dcs >> 3 & 1;
            result[6] = dcs & 3;
        } else if (group == 0xF) {
            result[4] = 5;
            result[0] = dcs >> 2 & 1;
            result[1] = dcs & 3;
            result[2] = 1;
        }
        return result;
    }

    /** The data coding scheme of the parts that decodeDataCodingScheme gives. */
    public int encodeDataCodingScheme(int[] parts) {
        // Chooses the layout from the coding group in parts[4], mirroring decodeDataCodingScheme.
        switch (parts[4]) {
        case 2:
        case 3:
        case 4:
            // The high nibble goes back to 0xC plus the group offset. The alphabet in parts[0] is
            // not written, because the group carries it. Group 4, active, type 2 gives 0xE0 | 8 |
            // 2 = 234.
            return (parts[4] - 2 + 0xC) << 4 | parts[5] << 3 | parts[6] & 3;
        case 5:
            // Only alphabet 1 sets bit 2; any other alphabet is written as GSM 7-bit. Alphabet 0
            // with class 1 gives 0xF1 = 241.
            return 0xF0 | (parts[0] == 1 ? 4 : 0) | parts[1] & 3;
        default:
            // Group parts 0 and 1 become bit 6. UCS2 without a class, {2,0,0,0,0}, gives 2 << 2 =
            // 8.
            int dcs = parts[4] << 6 | parts[3] << 5 | parts[2] << 4 | (parts[0] & 3) << 2;
            // Class bits are written only where parts[2] marks the class as meaningful; otherwise
            // bits 1-0 stay 0.
            return parts[2] != 0 ? dcs | parts[1] & 3 : dcs;
        }
    }

    // user data header

    /**
     * Reads a UDH (hex, with its length octet; what follows the header is left alone). The
     * 16-bit concatenation element (8) gives reference, count and sequence number, the 16-bit
     * port element (5) its two ports; other elements give their octets. Octets whose elements
     * don't fill the header's length are not a header: IllegalArgumentException.
     */
    public UDHObject decodeUDH(String udh) {
        UDHObject result = new UDHObject();
        // Null, or text shorter than one octet, gives an empty UDHObject without further checks.
        if (udh == null || udh.length() < 2) {
            return result;
        }
        // Octet 0 is the header length, not counting itself, so the elements end just before index
        // end.
        byte[] octets = fromHexString(udh);
        int end = 1 + (octets[0] & 0xFF);
        int i = 1;
        // Each element needs at least its type and length octets before end.
        while (i + 1 < end) {
            int type = octets[i] & 0xFF;
            int length = octets[i + 1] & 0xFF;
            // Also rejects a length octet that claims more octets than the text holds. This check
            // sits inside the loop, so a header of length 0 never reaches it.
            if (i + 2 + length > end || end > octets.length) {
                throw new IllegalArgumentException("not a user data header: " + udh);
            }
            int[] data = new int[length];
            for (int j = 0; j < data.length; j++) {
                data[j] = octets[i + 2 + j] & 0xFF;
            }
            // The 16-bit forms are folded only when they have exactly four octets. Concatenation
            // becomes the reference from its high and low octets, then count and sequence; the
            // port element becomes two 16-bit ports. Other lengths keep their raw octets.
            // "050003050302" yields element 0 with data {5, 3, 2}.
            if (type == UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT && data.length == 4) {
                data = new int[] {data[0] << 8 | data[1], data[2], data[3]};
            } else if (type == UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT && data.length == 4) {
                data = new int[] {data[0] << 8 | data[1], data[2] << 8 | data[3]};
            }
            result.addElementData(type, data);
            // Steps past type, length and data to the next element.
            i += 2 + length;
        }
        // A single octet left before end is a cut-off element, which the loop condition would
        // otherwise pass over silently.
        if (i != end) {
            throw new IllegalArgumentException("not a user data header: " + udh);
        }
        return result;
    }

    /** The UDH of the elements, as hex with its length octet; the inverse of decodeUDH. */
    public static String encodeUDH(UDHObject udh) {
        StringBuilder elements = new StringBuilder();
        // Types and element data are parallel arrays in the same order, and the header is rebuilt
        // in that order.
        int[] types = udh.getTypeData();
        int[][] data = udh.getElementData();
        for (int i = 0; i < types.length; i++) {
            StringBuilder octets = new StringBuilder();
            if (types[i] == UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT && data[i].length == 3) {
                // A three-value 16-bit concatenation writes its reference as two octets, then
                // count and sequence as one octet each. A two-value port element writes two 16-bit
                // ports. Both match the folding in decodeUDH.
                octets.append(intToHexString(data[i][0], 16)).append(intToHexString(data[i][1], 8))
                        .append(intToHexString(data[i][2], 8));
            } else if (types[i] == UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT && data[i].length == 2) {
                octets.append(intToHexString(data[i][0], 16)).append(intToHexString(data[i][1], 16));
            } else {
                for (int value : data[i]) {
                    // Other elements write one octet per value; values above 255 keep only their
                    // low 8 bits.
                    octets.append(intToHexString(value, 8));
                }
            }
            // The element length comes from the hex characters, two per octet: type 0 with {5, 3,
            // 2} gives "00" + "03" + "050302".
            elements.append(intToHexString(types[i], 8)).append(intToHexString(octets.length() / 2, 8)).append(octets);
        }
        // Puts the header length in front: that element is 5 octets, so the result is
        // "050003050302".
        return intToHexString(elements.length() / 2, 8) + elements;
    }

    // time stamps (GSM 03.40)

    /**
     * The 14 semi-octets of a time stamp (year, month, day, hour, minute, second, time zone in
     * quarter hours) as text: day, month and year, the time, then the time zone in hours.
     */
    public String decodeTimeStampField(String semiOctets) {
        // Semi-octets arrive with the two digits of each pair swapped. After the swap, the digits
        // run year, month, day, hour, minute, second, zone.
        String digits = swapPairs(semiOctets);
        String zone = "0";
        // Without the two zone digits the zone is "0". Fewer than 12 digits throw
        // StringIndexOutOfBoundsException in the substrings below.
        if (digits.length() >= 14) {
            int tens = hexDigitValue((byte) digits.charAt(12));
            // Bit 3 of the zone's tens digit is the sign, and the rest counts tens of quarter
            // hours. Zone digits "88" give tens 8, sign set, 0*10 + 8 = 8 quarters, so -2 hours.
            // Quarters not divisible by 4 lose the remainder: 22 quarters give 5.
            int quarters = (tens & 7) * 10 + hexDigitValue((byte) digits.charAt(13));
            zone = String.valueOf((tens & 8) != 0 ? -quarters / 4 : quarters / 4);
        }
        // Reorders the date to day, month, year and keeps the time as hour, minute, second.
        return digits.substring(4, 6) + digits.substring(2, 4) + digits.substring(0, 2) + " "
                + digits.substring(6, 12) + " " + zone;
    }

    /** The inverse of decodeTimeStampField. */
    public String encodeTimeStampField(String timeStamp) {
        // Expects "ddMMyy HHmmss zone", split on runs of spaces; the zone may be left out.
        String[] parts = timeStamp.trim().split(" +");
        String date = parts[0];
        // Integer.parseInt accepts a leading '+' or '-'. With no zone the hours are 0.
        int hours = parts.length > 2 && parts[2].length() > 0 ? Integer.parseInt(parts[2]) : 0;
        int quarters = Math.abs(hours) * 4;
        // Turns the zone back into quarters, with the sign in bit 3 of the tens digit. -2 gives 8
        // quarters and tens 0 | 8, so "88"; 3 gives 12 quarters, so "12".
        int tens = quarters / 10 | (hours < 0 ? 8 : 0);
        // Puts the date back as year, month, day, ahead of the time and the zone.
        String digits = date.substring(4, 6) + date.substring(2, 4) + date.substring(0, 2)
                + parts[1] + HEX_DIGITS.charAt(tens) + quarters % 10;
        // Swapping each pair gives the order on the wire, so zone digits "12" are sent as "21".
        return swapPairs(digits);
    }
}
