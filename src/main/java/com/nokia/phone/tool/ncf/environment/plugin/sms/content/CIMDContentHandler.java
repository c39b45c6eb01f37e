/*
 * Converts SMS messages between CIMD bytes and PDU bytes in both directions. Each method parses
 * the buffer's bytes with a converter for the source format, copies the parsed values into a new
 * converter for the other format, and writes that converter's formatted bytes to the standard or
 * target side.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.ContentHandlerException;

import java.nio.ByteBuffer;

public class CIMDContentHandler extends AbsMessageHandler {
    public void convertToStandard(ByteBuffer buffer) throws ContentHandlerException {
        byte[] originalByteArray = getMessageInByteArray(buffer);

        CIMDConverter cimd = new CIMDConverter();
        cimd.setFormattedData(originalByteArray);

        PDUConverter pdu = new PDUConverter();
        // The copy comes only after setFormattedData, so the PDU converter receives the values
        // just parsed from the input.
        pdu.copyValuesFrom(cimd);

        writeMessageToStandard(pdu.getFormattedData());
    }

    public void convertToTarget(ByteBuffer buffer) throws ContentHandlerException {
        byte[] originalByteArray = getMessageInByteArray(buffer);

        PDUConverter pdu = new PDUConverter();
        pdu.setFormattedData(originalByteArray);

        CIMDConverter cimd = new CIMDConverter();
        cimd.copyValuesFrom(pdu);

        writeMessageToTarget(cimd.getFormattedData());
    }
}
