/*
 * Checks that the handler and server settings of each communication type read from XML and write
 * back unchanged through their packages' generated JAXB factories. read and write each wrap one
 * unmarshal or marshal, so every test parses a sample, checks its getters, writes it and reads the
 * result again. The CIMD test also covers optional elements that are empty or absent. The last
 * test checks that Start.applySettings carries the shipped CIMD settings file onto a handler.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication;

import static org.junit.Assert.assertEquals;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerData;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerData;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.CIMDCommunicationHandler;
import com.nokia.phone.tool.ncf.host.Start;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class HandlerSettingsTest {
    /**
     * Unmarshals from the UTF-8 octets of the text, using a new unmarshaller on each call.
     */
    static Object read(JAXBContext factory, String xml) throws Exception {
        return factory.createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    /**
     * Returns the marshaller's whole text, declaration included; the CIMD test relies on the
     * element starting on the second line.
     */
    static String write(JAXBContext factory, Object data) throws Exception {
        StringWriter out = new StringWriter();
        factory.createMarshaller().marshal(data, out);
        return out.toString();
    }

    @Test
    public void readsAndWritesD311HandlerSettings() throws Exception {
        // The package's generated ObjectFactory is itself the JAXBContext here, so each settings
        // type is read through its own package's factory.
        JAXBContext factory = new com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.ObjectFactory();
        // The &amp; entity reads as '&', and writing escapes it again, so the round trip below
        // must give the same text.
        D311HandlerData data = (D311HandlerData) read(factory, "<?xml version=\"1.0\"?>\n<D311HandlerData>\n"
                + "  <SendingDestinationAddress>+358401234567</SendingDestinationAddress>\n"
                + "  <ReceivingDestinationAddress>CIMD &amp; co</ReceivingDestinationAddress>\n</D311HandlerData>\n");
        assertEquals("+358401234567", data.getSendingDestinationAddress());
        assertEquals("CIMD & co", data.getReceivingDestinationAddress());

        // Reads back what the marshaller wrote, which shows that write emits the element names
        // that read accepts.
        D311HandlerData again = (D311HandlerData) read(factory, write(factory, data));
        assertEquals("+358401234567", again.getSendingDestinationAddress());
        assertEquals("CIMD & co", again.getReceivingDestinationAddress());
    }

    @Test
    public void readsAndWritesD211HandlerSettings() throws Exception {
        JAXBContext factory = new com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.ObjectFactory();
        D211HandlerData data = (D211HandlerData) read(factory, "<D211HandlerData><SendingDestinationAddress>+358401234567"
                + "</SendingDestinationAddress><ReceivingDestinationAddress>D311</ReceivingDestinationAddress></D211HandlerData>");
        assertEquals("+358401234567", data.getSendingDestinationAddress());
        assertEquals("D311", data.getReceivingDestinationAddress());
        D211HandlerData again = (D211HandlerData) read(factory, write(factory, data));
        assertEquals("+358401234567", again.getSendingDestinationAddress());
        assertEquals("D311", again.getReceivingDestinationAddress());
    }

    @Test
    public void readsAndWritesCIMDHandlerSettingsWithAndWithoutTheOptionalOnes() throws Exception {
        JAXBContext factory = new com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.ObjectFactory();
        // Password is an empty element, and SMSCPort is kept as text, not as a number.
        CIMDHandlerData data = (CIMDHandlerData) read(factory, "<CIMDHandlerData>\n <DestinationAddress>+358401234567</DestinationAddress>\n"
                + " <SMSCHost>127.0.0.1</SMSCHost>\n <SMSCPort>9971</SMSCPort>\n <UserId>user</UserId>\n <Password></Password>\n</CIMDHandlerData>");
        CIMDHandlerData again = (CIMDHandlerData) read(factory, write(factory, data));
        for (CIMDHandlerData d : new CIMDHandlerData[] {data, again}) {
            assertEquals("+358401234567", d.getDestinationAddress());
            assertEquals("127.0.0.1", d.getSMSCHost());
            assertEquals("9971", d.getSMSCPort());
            assertEquals("user", d.getUserId());
            // An empty element reads as the empty string, not null, and stays so through the round
            // trip.
            assertEquals("", d.getPassword());
        }
        CIMDHandlerData least = (CIMDHandlerData) read(factory, "<CIMDHandlerData><DestinationAddress>12</DestinationAddress>"
                + "<UserId>u</UserId></CIMDHandlerData>");
        assertEquals("12", least.getDestinationAddress());
        // An absent element reads as null.
        assertEquals(null, least.getSMSCHost());
        assertEquals("u", least.getUserId());
        // Absent optional elements are left out of the output. Without formatting, the whole
        // element follows the declaration on one line.
        assertEquals("<CIMDHandlerData><DestinationAddress>12</DestinationAddress><UserId>u</UserId></CIMDHandlerData>",
                write(factory, least).split("\n")[1]);
    }

    @Test
    public void readsAndWritesTheEmptyD211ServerSettings() throws Exception {
        JAXBContext factory = new com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.ObjectFactory();
        D211ServerData data = (D211ServerData) read(factory, "<D211ServerData/>");
        // An element with no content still reads, writes and reads back as a D211ServerData.
        assertEquals(true, read(factory, write(factory, data)) instanceof D211ServerData);
    }

    @Test
    public void theStartAppliesTheShippedCIMDSettingsToTheHandler() throws Exception {
        CIMDCommunicationHandler handler = new CIMDCommunicationHandler();
        // The path is relative to the working directory, so the test must run from the project
        // root. The expected values are those of the shipped file.
        Start.applySettings(handler, new File("src/main/resources/settings/CIMDHandlerData.xml"));
        assertEquals("+358401234567", handler.getDestinationAddress());
        assertEquals("127.0.0.1", handler.getSMSCHost());
        assertEquals("9971", handler.getSMSCPort());
        assertEquals("ncf", handler.getUserId());
        assertEquals("ncf", handler.getPassword());
    }
}
