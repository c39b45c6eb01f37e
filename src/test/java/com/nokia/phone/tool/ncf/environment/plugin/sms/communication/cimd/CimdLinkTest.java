package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import smsc.StandInSmsc;

public class CimdLinkTest {
    private StandInSmsc smsc;

    @Before
    public void startSmsc() throws Exception {
        smsc = new StandInSmsc(0);
        new Thread(smsc).start();
    }

    @After
    public void stopSmsc() throws Exception {
        smsc.close();
    }

    static CIMDConverter frame(byte[] data) {
        CIMDConverter frame = new CIMDConverter();
        frame.setFormattedData(data);
        return frame;
    }

    @Test
    public void writesAndReadsFrames() {
        CIMDConverter login = new CIMDConverter();
        login.setOperationCode(1);
        login.setPackageNumber(3);
        login.addParameter("010", "user");
        login.addParameter("011", "secret");
        byte[] data = login.getFormattedData();
        assertEquals("\u000201:003\t010:user\t011:secret\t\u0003", new String(data));

        CIMDConverter read = frame(data);
        assertEquals(1, read.getOperationCode());
        assertEquals(3, read.getPackageNumber());
        assertEquals("user", read.getParameter("010"));
        assertEquals("secret", read.getParameter("011"));
        assertEquals(53, frame("\u000253:255\t\u0003".getBytes()).getOperationCode());
        assertEquals(255, frame("\u000253:255\t\u0003".getBytes()).getPackageNumber());

        // value 23 holds hex digit pairs, written back as decimal pairs
        CIMDConverter digitPairs = new CIMDConverter();
        digitPairs.setValue(23, "1A2B");
        assertTrue(new String(digitPairs.getFormattedData()).contains(":2643\t"));
    }

    @Test
    public void logsInSubmitsReceivesTheDeliveryAndLogsOut() throws Exception {
        CIMDCommunicationHandler handler = new CIMDCommunicationHandler();
        handler.setSMSCHost("127.0.0.1");
        handler.setSMSCPort(String.valueOf(smsc.getPort()));
        handler.setUserId("user");
        handler.setPassword("secret");
        handler.setDestinationAddress("+358401234567");
        BlockingQueue<byte[]> delivered = new ArrayBlockingQueue<>(4);
        handler.setListener(delivered::add);

        handler.start();
        CIMDConverter message = new CIMDConverter();
        message.setOperationCode(3);
        handler.sendMessage(message.getFormattedData());
        byte[] delivery = delivered.poll(10, TimeUnit.SECONDS);
        assertEquals(20, frame(delivery).getOperationCode());
        // the delivery reaches the host before its acknowledgement is written: let that go out before the logout
        for (int i = 0; i < 50 && !smsc.received.contains("70:000"); i++) {
            Thread.sleep(100);
        }
        handler.stop();

        Thread.sleep(500);
        assertEquals(smsc.received.toString(), "01:001", smsc.received.get(0));
        assertTrue(smsc.received.toString(), smsc.received.contains("03:005"));
        assertTrue(smsc.received.toString(), smsc.received.contains("70:000"));
        assertEquals(smsc.received.toString(), "02:", smsc.received.get(smsc.received.size() - 1).substring(0, 3));
    }

    @Test
    public void resendsWithTheNumberANegativeAcknowledgementGives() throws Exception {
        CimdConnector connector = new CimdConnector("127.0.0.1", smsc.getPort(), "user", "secret");
        connector.initConnection();
        CIMDConverter alive = new CIMDConverter();
        alive.setOperationCode(9);
        long start = System.currentTimeMillis();
        assertFalse(connector.sendMessage(alive.getFormattedData()).errorOccured());
        // sent once the connector is ready, not after the 5 s wait
        assertTrue(System.currentTimeMillis() - start < 4000);

        connector.packageNumber = 101;
        CIMDResponse response = connector.sendMessage(alive.getFormattedData());
        assertFalse(response.errorOccured());
        assertEquals(59, frame(response.getResponse()).getOperationCode());
        assertTrue(smsc.received.toString(), smsc.received.contains("09:101"));
        connector.disconnectSMSC();
    }

    @Test
    public void stopsReceivingWhenThePeerClosesTheConnection() throws Exception {
        try (ServerSocket peer = new ServerSocket(0)) {
            CimdConnector connector = new CimdConnector("127.0.0.1", peer.getLocalPort(), "user", "secret");
            connector.initConnection();
            peer.accept().close();
            Thread receiver = CimdConnector.getReceiver(connector);
            receiver.join(5000);
            assertFalse(receiver.isAlive());
        }
    }
}
