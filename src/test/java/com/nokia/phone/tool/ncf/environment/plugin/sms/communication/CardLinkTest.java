/*
 * Drives the D311 and D211 handlers through a card library that works on key=value text files
 * under target/card. A message file renamed into the inbox reaches the handler's listener as
 * octets, which PDUConverter decodes. Sent messages show up as .sms files in the outbox.
 * receivesAndSends checks one incoming text with its addresses and port header, and a text long
 * enough to arrive in two parts. It then checks that concatenated parts sent out of order, with a
 * duplicate, produce one outbox file, and only once the message is complete. The static helpers,
 * standard in particular, are shared with MessagePoolTest.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.D211CommunicationHandler;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.D311CommunicationHandler;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverterTest;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.UDHObject;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Runs against the stand-in card library that the build makes in target/card (CARD_DIR). */
public class CardLinkTest {
    /**
     * Absolute, so the integration path given to the handler names the same directory that the
     * test reads and writes.
     */
    static final File CARD = new File("target/card").getAbsoluteFile();

    /** A standard-form 7-bit submit to the card, with a concatenation element where given. */
    public static byte[] standard(String text, int[] concatenation) {
        // The concatenation array becomes the data of element type 0, so {5, 3, 2} gives the
        // header "050003050302": reference 5, three parts, part 2. A null array sends no header.
        return PDUConverterTest.message(1, 0, concatenation == null ? null : BaseConverter.encodeUDH(
                new UDHObject(new int[] {0}, new int[][] {concatenation})), text).getFormattedData();
    }

    /** Types the answer into the handler's input dialog as soon as it shows, and presses OK. */
    static void answerDialog(String answer) {
        // Polls every 50 ms for up to 200 rounds, about 10 s. It runs on its own thread because
        // the caller goes straight on into sendMessage.
        Thread answering = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        // The text field and the button are touched on the event dispatch thread.
                        // The first of each in the dialog is taken to be the answer field and OK.
                        SwingUtilities.invokeLater(() -> {
                            find(window, JTextField.class).get(0).setText(answer);
                            find(window, JButton.class).get(0).doClick();
                        });
                        // Only the first showing dialog is answered; the thread then ends.
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon, so a dialog that never shows does not keep the JVM alive.
        answering.setDaemon(true);
        answering.start();
    }

    /**
     * Searches depth first through nested containers, so the results follow the order of the
     * component tree.
     */
    static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Returns the text after the first line that starts with "key="; null where no line has the
     * key.
     */
    static String outboxField(File file, String key) throws Exception {
        for (String line : Files.readAllLines(file.toPath())) {
            if (line.startsWith(key + "=")) {
                return line.substring(key.length() + 1);
            }
        }
        return null;
    }

    static File[] outbox() {
        // listFiles gives null when the outbox directory is missing, which becomes an empty array
        // here.
        File[] files = new File(CARD, "outbox").listFiles((dir, name) -> name.endsWith(".sms"));
        return files == null ? new File[0] : files;
    }

    void receivesAndSends(AbsComHandler handler) throws Exception {
        handler.setIntegrationPath(CARD.getPath() + "/");
        // Looked up by name at run time, so any handler class with a public
        // setReceivingDestinationAddress(String) works. The number and the port are checked below
        // as the destination and the port element.
        handler.getClass().getMethod("setReceivingDestinationAddress", String.class).invoke(handler, "+358401234567:5000");
        // Holds four messages; add throws IllegalStateException once the queue is full.
        BlockingQueue<byte[]> received = new ArrayBlockingQueue<>(4);
        handler.setListener(received::add);
        handler.start();
        try {
            // written whole, then moved into the inbox, so the card never reads half a file
            File incoming = new File(CARD, "incoming");
            Files.write(incoming.toPath(), ("type=SMS\ndcs=0\nsender=+358409876543\nsmsc=+358405202000\n"
                    + "status=0\ndelivery=1\ntext=Hello from the card\nraw=C8329BFD06\n").getBytes());
            assertTrue(incoming.renameTo(new File(CARD, "inbox/" + System.nanoTime() % 100000 + ".sms")));
            PDUConverter pdu = new PDUConverter();
            // poll gives null after 10 s without a message, so the test fails here instead of
            // hanging.
            pdu.setFormattedData(received.poll(10, TimeUnit.SECONDS));
            assertEquals("Hello from the card", pdu.getValue(8));
            assertEquals("+358409876543", pdu.getOriginatingAddress());
            // The destination is the number before ':' in the receiving destination address.
            assertEquals("+358401234567", pdu.getDestinationAddress());
            // the port after ':' goes into the header's application port element
            assertEquals(BaseConverter.encodeUDH(new UDHObject(new int[] {5}, new int[][] {{5000, 0}})), pdu.getValue(7));

            // a text longer than 160 characters arrives in parts, each from the sender
            Files.write(incoming.toPath(), ("type=SMS\ndcs=0\nsender=+358409876543\ntext=" + "long text ".repeat(20) + "\n").getBytes());
            assertTrue(incoming.renameTo(new File(CARD, "inbox/" + System.nanoTime() % 100000 + ".sms")));
            // "long text " twenty times is 200 characters, more than 160, so two parts arrive.
            // Each carries its sequence number at index 2 of element 8.
            for (int part = 1; part <= 2; part++) {
                pdu.setFormattedData(received.poll(10, TimeUnit.SECONDS));
                assertEquals("+358409876543", pdu.getOriginatingAddress());
                assertEquals(part, pdu.decodeUDH(pdu.getValue(7)).getElements(8)[2]);
            }

            // Cleared first, so the outbox counts below see only this run's messages.
            for (File old : outbox()) {
                old.delete();
            }
            // Part 3 of 3 with reference 5, alone, writes nothing.
            assertNull(sendInParts(handler, new int[][] {{5, 3, 3}}, "three"));
            // Part 1 sent twice: the copy does not count as another part, so there is still
            // nothing.
            assertNull(sendInParts(handler, new int[][] {{5, 3, 1}, {5, 3, 1}}, "one "));
            // Armed before the send that completes the message, because the handler asks for its
            // destination in a dialog.
            answerDialog("+358401234567");
            handler.sendMessage(standard("two ", new int[] {5, 3, 2}));
            File[] sent = outbox();
            assertEquals(1, sent.length);
            assertEquals("+358401234567", outboxField(sent[0], "destination"));
            // One file holds all three texts joined in sequence order, under the header of the
            // part that completed the message, sequence 2.
            assertEquals("050003050302" + BaseConverter.encode7bitToHex(BaseConverter.encode7bit(
                    BaseConverter.toUCS2ByteArray("one two three"))), outboxField(sent[0], "data"));
            assertEquals("true", outboxField(sent[0], "udh"));
        } finally {
            // Runs even when an assertion fails, so the handler is always stopped before the other
            // test starts one.
            handler.stop();
        }
    }

    /**
     * Returns null when nothing has reached the outbox yet; otherwise the first outbox file.
     */
    static File sendInParts(AbsComHandler handler, int[][] parts, String text) throws Exception {
        for (int[] part : parts) {
            handler.sendMessage(standard(text, part));
        }
        return outbox().length == 0 ? null : outbox()[0];
    }

    @Test
    public void d311ReceivesAndSendsThroughTheCard() throws Exception {
        receivesAndSends(new D311CommunicationHandler());
    }

    @Test
    public void d211ReceivesAndSendsThroughTheCard() throws Exception {
        receivesAndSends(new D211CommunicationHandler());
    }
}
