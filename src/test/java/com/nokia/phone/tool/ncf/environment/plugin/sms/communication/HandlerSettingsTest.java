package com.nokia.phone.tool.ncf.environment.plugin.sms.communication;

import static org.junit.Assert.assertEquals;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class HandlerSettingsTest {
    static Object read(JAXBContext factory, String xml) throws Exception {
        return factory.createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    static String write(JAXBContext factory, Object data) throws Exception {
        StringWriter out = new StringWriter();
        factory.createMarshaller().marshal(data, out);
        return out.toString();
    }

    @Test
    public void readsAndWritesD311HandlerSettings() throws Exception {
        JAXBContext factory = new com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.ObjectFactory();
        D311HandlerData data = (D311HandlerData) read(factory, "<?xml version=\"1.0\"?>\n<D311HandlerData>\n"
                + "  <SendingDestinationAddress>+358401234567</SendingDestinationAddress>\n"
                + "  <ReceivingDestinationAddress>CIMD &amp; co</ReceivingDestinationAddress>\n</D311HandlerData>\n");
        assertEquals("+358401234567", data.getSendingDestinationAddress());
        assertEquals("CIMD & co", data.getReceivingDestinationAddress());

        D311HandlerData again = (D311HandlerData) read(factory, write(factory, data));
        assertEquals("+358401234567", again.getSendingDestinationAddress());
        assertEquals("CIMD & co", again.getReceivingDestinationAddress());
    }
}
