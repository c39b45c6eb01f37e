package com.nokia.phone.tool.ncf.environment.plugin.sms.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assume.assumeTrue;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.MessageIdHandler;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverterTest;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.S60Converter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.S60SDK2Converter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.S80SymbianConverter;
import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SDKHandlersTest {
    static final String SENDER = "+358409876543";
    static final String DESTINATION = "+358401234567";

    static void address(ByteArrayOutputStream out, String address) {
        out.write(address.startsWith("+") ? 0x91 : 0x81);
        out.write(address.length() * 4);
        out.writeBytes(address.getBytes());
    }

    /** Each character of the text followed by a second octet, as the SDK records hold it. */
    static void text(ByteArrayOutputStream out, String text) {
        out.write(text.length());
        out.writeBytes(new byte[3]);
        for (char c : text.toCharArray()) {
            out.write(c);
            out.write(0);
        }
    }

    static byte[] s60(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[21]);
        address(out, SENDER);
        out.writeBytes(new byte[2]);
        address(out, DESTINATION);
        out.writeBytes(new byte[] {0, 0, 5, 0x12, 0, 2, 0, 1, 1, 1});
        text(out, text);
        return out.toByteArray();
    }

    /** An S60 SDK 2.0 record; a Series 80 record has twelve more filler octets. */
    static byte[] sdk2(String text, int filler) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[21]);
        address(out, SENDER);
        out.writeBytes(new byte[] {0x11, 0x2A});
        address(out, DESTINATION);
        out.writeBytes(new byte[] {0, 0, (byte) 0xAA});
        out.writeBytes(new byte[filler]);
        text(out, text);
        return out.toByteArray();
    }

    static PDUConverter toStandard(AbsMessageHandler handler, byte[] message, String alias) throws Exception {
        handler.setAliasId(alias);
        handler.convertToStandard(ByteBuffer.wrap(message));
        PDUConverter pdu = new PDUConverter();
        pdu.setFormattedData(handler.getOutput());
        return pdu;
    }

    static void assertStandard(PDUConverter pdu, String sender, String text) {
        assertEquals(DESTINATION, pdu.getDestinationAddress());
        assertEquals(sender, pdu.getOriginatingAddress());
        assertEquals(text, pdu.getValue(8));
        assertEquals("0", pdu.getValue(6));
    }

    @Test
    public void passesAMessageThroughUnchanged() throws Exception {
        DefaultSMSHandler handler = new DefaultSMSHandler();
        byte[] message = "0C91534890785634000100".getBytes();
        handler.convertToStandard(ByteBuffer.wrap(message));
        assertEquals(new String(message), new String(handler.getOutput()));
        handler.convertToTarget(ByteBuffer.wrap(message));
        assertEquals(new String(message), new String(handler.getOutput()));
    }

    @Test
    public void convertsS60SDKMessages() throws Exception {
        PDUConverter pdu = toStandard(new S60SDKSMSHandler(), s60("Hi S60"), null);
        assertStandard(pdu, SENDER, "Hi S60");
        assertEquals("06050400020001", pdu.getValue(7));
        assertStandard(toStandard(new S60SDKSMSHandler(), s60("Hi S60"), "+4412"), "+4412", "Hi S60");
    }

    @Test
    public void convertsS60SDK20Messages() throws Exception {
        assertStandard(toStandard(new S60SDK20SMSHandler(), sdk2("Hi 2.0", 8), null), SENDER, "Hi 2.0");
        assertStandard(toStandard(new S60SDK20SMSHandler(), sdk2("Hi 2.0", 8), "+4412"), "+4412", "Hi 2.0");
    }

    @Test
    public void convertsSeries80Messages() throws Exception {
        assertStandard(toStandard(new S80SymbianSMSHandler(), sdk2("Hi S80", 20), null), SENDER, "Hi S80");
        assertStandard(toStandard(new S80SymbianSMSHandler(), sdk2("Hi S80", 20), "+4412"), "+4412", "Hi S80");
    }

    @Test
    public void writesTheSDKRecordsFromAPDU() throws Exception {
        byte[] standard = toStandard(new S60SDKSMSHandler(), s60("Back"), null).getFormattedData();
        for (AbsMessageHandler target : new AbsMessageHandler[] {
                new S60SDKSMSHandler(), new S60SDK20SMSHandler(), new S80SymbianSMSHandler()}) {
            target.convertToTarget(ByteBuffer.wrap(standard));
            String record = new String(target.getOutput(), "ISO-8859-1");
            assertEquals(target.getClass().getName(), 2, record.split("\\+358").length - 1);
            assertEquals(target.getClass().getName(), true, record.endsWith("Back"));
        }
        // a message without text is no record
        for (BaseConverter target : new BaseConverter[] {
                new S60Converter(), new S60SDK2Converter(), new S80SymbianConverter()}) {
            target.copyValuesFrom(PDUConverterTest.message(1, 0, null, null));
            assertThrows(target.getClass().getName(), IllegalArgumentException.class, target::getFormattedData);
        }
    }

    /** The Concept file's keys are hidden strings: each line is "=value"; the alias survives. */
    @Test
    public void convertsConceptMessages() throws Exception {
        byte[] standard = toStandard(new S60SDKSMSHandler(), s60("Hi"), null).getFormattedData();
        ConceptSMSHandler concept = new ConceptSMSHandler();
        concept.convertToTarget(ByteBuffer.wrap(standard));
        String file = new String(concept.getOutput());
        assertEquals(true, file.startsWith("=" + DESTINATION + ":2\n=" + SENDER + ":1\n"));
        assertEquals("+4412", toStandard(new ConceptSMSHandler(), concept.getOutput(), "+4412").getOriginatingAddress());
        // the body line holds the packed septets, octets from 0x80 up included
        assumeTrue(Charset.defaultCharset().equals(StandardCharsets.UTF_8));
        assertEquals("Hi", BaseConverter.decode7bit(file.split("\n")[5].substring(1).getBytes(StandardCharsets.ISO_8859_1)));
    }

    /** The CIMD parameter codes are hidden strings: the frame holds no SMS value but is one. */
    @Test
    public void convertsCIMDMessages() throws Exception {
        byte[] standard = toStandard(new S60SDKSMSHandler(), s60("Hi"), null).getFormattedData();
        CIMDContentHandler cimd = new CIMDContentHandler();
        cimd.convertToTarget(ByteBuffer.wrap(standard));
        String frame = new String(cimd.getOutput());
        assertEquals(true, frame.startsWith("\u000200:000\t") && frame.endsWith("\t\u0003"));
        CIMDConverter submit = new CIMDConverter();
        submit.setOperationCode(3);
        submit.setPackageNumber(5);
        cimd.convertToStandard(ByteBuffer.wrap(submit.getFormattedData()));
        assertEquals("1", new String(cimd.getOutput()).substring(5, 6));
    }

    @Test
    public void givesMessageIdsFrom0To255ThenAgain() {
        int id = Integer.parseInt(MessageIdHandler.getInstance().getNextId());
        for (int i = 0; i < 300; i++) {
            int next = Integer.parseInt(MessageIdHandler.getInstance().getNextId());
            assertEquals((id + 1) % 256, next);
            id = next;
        }
    }
}
