/*
 * Connects the pipeline to a native SMS library in both directions. start() gets the wrapper
 * singleton and launches a Receiver thread that polls it every three seconds; each new message is
 * read field by field, split into parts, rebuilt as formatted data and passed up through
 * receive(). Outgoing buffers go through send(), which feeds them to a MessagePool until a
 * complete Message comes back. sendMessage() then asks the user for a destination, encodes the
 * body and hands it to the native send call. The wrapper field, shared by both directions, is null
 * before start() and stays null if loading returns nothing.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311;

import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.D211Converter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.UDHObject;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;

import java.nio.ByteBuffer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class D311CommunicationHandler extends AbsComHandler {

    private String sendingDestinationAddress;

    /**
     * When set, readNewSms parses it into an optional leading '+' (type of address 145, otherwise
     * 129), a number and an optional ':port' suffix, and writes these into every received part.
     */
    private String receivingDestinationAddress;

    /**
     * Set by start(); the Receiver reaches it through getNativeWrapper, and sendMessage refuses to
     * send while it is null.
     */
    private D311NativeWrapper wrapper;

    private Receiver receiver;

    /**
     * Collects outgoing buffers into Messages; it is recreated on every start(), so a partly
     * assembled message does not survive a restart.
     */
    private MessagePool messagePool;

    /**
     * Last non-empty dialog entry, offered as the default value the next time the dialog opens.
     */
    private String lastDialogInput;

    public D311CommunicationHandler() {
        super();
    }

    /**
     * This method is called when the handler is started.
     * 
     * @exception CommunicationHandlerException
     *                Thrown, if the starting of the handler fails.
     */
    public void start() throws CommunicationHandlerException {
        String integrationPath = getIntegrationPath();
        messagePool = new MessagePool();
        try {
            // getWrapper can also return null without throwing. The handler then starts with no
            // wrapper, connect() skips the pipe and the receiver thread makes no passes.
            wrapper = D311NativeWrapper.getWrapper(integrationPath);
        } catch (Exception e) {
            throw new CommunicationHandlerException(xorDecode("") + integrationPath);
        } catch (Error e) {
            throw new CommunicationHandlerException(xorDecode("") + integrationPath);
        }
        if (receiver != null)
            receiver.interrupt();
        receiver = new Receiver(this);
        // connect() must run before start() because run() loops only while the pipe creation
        // reported success.
        receiver.connect();
        receiver.start();
    }

    /**
     * This method is called when the handler is stopped.
     * 
     * @exception CommunicationHandlerException
     *                Thrown, if the stopping of the handler fails.
     */
    public void stop() throws CommunicationHandlerException {
        if (receiver != null) {
            // Only sets a flag. The receiver leaves its loop after the current poll and sleep, so
            // one more message may still be delivered after stop() returns.
            receiver.setStopped();
        }
    }

    /**
     * Adds the buffer to the message pool and sends the message once the pool has assembled a complete one.
     */
    protected void send(ByteBuffer buffer) throws CommunicationHandlerException {
        // Null or empty requests are ignored without error.
        byte[] request = NCFEnvUtils.getAsByteArray(buffer);
        if (request != null && request.length > 0) {
            try {
                // concatenate returns null while the pool still waits for further pieces, so a
                // call may send nothing.
                Message message = messagePool.concatenate(request);
                if (message != null)
                    sendMessage(message);
            } catch (CommunicationHandlerException chEx) {
                // Handler exceptions pass through unchanged; any other exception is wrapped using
                // its text.
                throw chEx;
            } catch (Exception e) {
                e.printStackTrace();
                throw new CommunicationHandlerException(e.toString());
            }
        }
    }

    private void sendMessage(Message message) throws CommunicationHandlerException {
        try {
            if (wrapper == null) {
                throw new CommunicationHandlerException(xorDecode(""));
            }
            String type = message.getType();
            Integer dcs = new Integer(message.getDataCodingScheme());
            message.getDestinationAddress();
            // The destination comes from a modal dialog on every send, not from the message. A
            // cancelled or empty dialog aborts the send.
            String destinationAddress = promptInput();
            if (destinationAddress == null || destinationAddress.length() == 0) {
                throw new CommunicationHandlerException(xorDecode(""));
            }

            String userDataHeader = message.getUserDataHeader();
            boolean udhPresent = false;
            // Only a non-blank header sets udhPresent; otherwise the header becomes empty, so
            // prepending it below adds nothing.
            if (userDataHeader != null && !userDataHeader.equalsIgnoreCase(xorDecode(""))) {
                udhPresent = true;
            } else {
                userDataHeader = "";
            }

            String applicationPort = message.getApplicationPort();
            if (applicationPort == null)
                applicationPort = "";

            String smsData = message.getSmsData();

            PDUConverter converter = new PDUConverter();

            String encodedMessageData = null;
            byte[] smsRawData = null;
            int length = 0;
            // One encoded type selects the 7-bit text path. The text goes to UCS2 bytes, is packed
            // into 7-bit octets and written as hex; if either step yields null, the platform bytes
            // of the text are hex-encoded instead.
            if (type.equals(xorDecode(""))) {
                byte[] ucs2Data = converter.toUCS2ByteArray(smsData);
                if (ucs2Data != null) {
                    byte[] oct7bitData = converter.encode7bit(ucs2Data);
                    if (oct7bitData != null) {
                        encodedMessageData = converter.encode7bitToHex(oct7bitData);
                    }
                }
                if (encodedMessageData == null)
                    encodedMessageData = converter.encode7bitToHex(smsData.getBytes());

                // The header hex is prepended before converting back to bytes, so smsRawData holds
                // header and body together.
                encodedMessageData = userDataHeader + encodedMessageData;
                encodedMessageData = encodedMessageData.toUpperCase();
                smsRawData = converter.fromHexString(encodedMessageData);
                // length counts septets. A header's bits are rounded up to whole 7-bit characters:
                // a 12-digit hex header is 6 bytes, 48 bits, 48/7 = 6 remainder 6, so 7 septets,
                // and a 20-character text then gives 27. Without a header, headerLength is 0
                // because the header was emptied above.
                int headerLength = userDataHeader.length() / 2;
                if (udhPresent) {
                    int headerBits = headerLength * 8;
                    int headerSpace = headerBits % 7 > 0 ? (headerBits / 7) + 1 : (headerBits / 7);
                    length = smsData.length() + headerSpace;
                } else {
                    length = smsData.length() + headerLength;
                }
            } else {
                // Other types treat both header and body as hex and send their bytes concatenated,
                // with length in bytes; for example, a 6-byte header and 10 data bytes give 16.
                byte[] smsRawheader = converter.fromHexString(userDataHeader);
                byte[] messageRawData = converter.fromHexString(smsData);
                smsRawData = new byte[smsRawheader.length + messageRawData.length];

                System.arraycopy(smsRawheader, 0, smsRawData, 0, smsRawheader.length);
                System.arraycopy(messageRawData, 0, smsRawData, smsRawheader.length, messageRawData.length);
                length = smsRawData.length;
            }

            // An empty payload is rejected before the native call.
            if (smsRawData == null || smsRawData.length == 0) {
                throw new CommunicationHandlerException(xorDecode(""));
            }
            wrapper.SmsSendW(type, dcs, applicationPort, destinationAddress, smsRawData, length, udhPresent);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new CommunicationHandlerException(xorDecode("") + ex.toString());
        } catch (Error er) {
            er.printStackTrace();
            throw new CommunicationHandlerException(xorDecode("") + er.toString());
        }
    }

    /**
     * Called by the Receiver only after SmsReadW returned true. The getters below take no index
     * and read whatever message the native side loaded last.
     */
    private void readNewSms() {
        String deliveryStatus;
        String type;
        int length;
        String dcs;

        deliveryStatus = wrapper.getDeliveryStatusW();
        type = wrapper.getTypeW();

        String status, smsc, sender, message;
        status = wrapper.getStatusW();

        smsc = wrapper.getSMScenterW();

        sender = wrapper.getSenderW();
        dcs = String.valueOf(wrapper.getDcsW());
        message = (String) wrapper.getSmsW();

        UDHObject udh = null;
        try {
            // Messages of the type tested here take the else branch and are dropped; all other
            // types are forwarded.
            if (type == null || !type.equals(xorDecode(""))) {
                try {
                    // Each raw byte is masked to 0..255, so negative Java bytes don't sign-extend,
                    // then appended as hex and decoded as a UDH. Any failure leaves udh null, and
                    // the message is still delivered without it.
                    byte[] rawData = wrapper.getRawSmsW();
                    String hexString = "";
                    for (int i = 0; i < rawData.length; ++i)
                        hexString = hexString + BaseConverter.intToHexString(rawData[i] & 0x000000FF, 8);
                    PDUConverter pduConverter = new PDUConverter();
                    udh = pduConverter.decodeUDH(hexString);
                } catch (Exception ex) {
                }

                // For one type, the leading header characters are cut off and only the text after
                // them is kept.
                if (type != null && type.equals(xorDecode(""))) {
                    String[] result = splitHeader(message);
                    message = result[1];
                }
                Vector messages = new Vector();
                if (message != null) {
                    // Text over 160 characters is cut into parts of 153 characters, or 134*2 = 268
                    // for the type treated as UCS2. For example, 400 characters give 153, 153, 94
                    // in the first case and 268, 132 in the second.
                    if (message.length() <= 160) {
                        messages.addElement(message);
                    } else {
                        length = message.length();
                        int i1 = 0;
                        boolean ucs2 = (type != null) && type.equals(xorDecode(""));
                        int partLength = ucs2 ? 134 : 153;

                        while (i1 < length) {
                            int endIndex;
                            endIndex = ucs2 ? i1 + partLength * 2 : (i1 + partLength);
                            if (endIndex > length)
                                endIndex = length;
                            String msgPart = message.substring(i1, endIndex);
                            i1 = endIndex;
                            messages.addElement(msgPart);
                        }
                    }
                }

                for (int i1 = 0; i1 < messages.size(); i1++) {
                    UDHObject udhObject = new UDHObject();
                    // Fields go in this fixed order because the later setValue calls address
                    // positions by index.
                    String[] data = new String[7];

                    int offset = 0;
                    data[offset++] = type;
                    data[offset++] = status;
                    data[offset++] = deliveryStatus;
                    data[offset++] = smsc;
                    data[offset++] = dcs;
                    data[offset++] = sender;
                    data[offset++] = (String) messages.elementAt(i1);

                    D211Converter converter = new D211Converter();
                    converter.setData(data);

                    boolean addUdh = false;
                    // Only split messages get a concatenation element: reference 0, the total
                    // number of parts and the 1-based part number, e.g. {0, 3, 2} for the second
                    // of three.
                    if (messages.size() > 1) {
                        addUdh = true;
                        int[] concatenationData = new int[3];
                        concatenationData[0] = 0;
                        concatenationData[1] = messages.size();
                        concatenationData[2] = i1 + 1;
                        udhObject.addElementData(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT, concatenationData);
                    }
                    int port = -1;
                    String dest = getReceivingDestinationAddress();
                    if (dest != null && dest.length() > 0) {
                        // GSM type of address: 129 unknown, 145 international number
                        int ton = 129;
                        if (dest.startsWith("+")) {
                            ton = 145;
                            dest = dest.substring(1);
                        }

                        // A ':' after the first character splits off a port; '+123:5000' gives
                        // type 145, number '123' and port 5000. A non-numeric port throws, which
                        // the outer catch logs, and the remaining parts are then not processed.
                        int portPos = dest.indexOf(":");

                        if (portPos > 0) {
                            String portData = dest.substring(portPos + 1);
                            dest = dest.substring(0, portPos);

                            port = Integer.parseInt(portData);

                            int[] portInfo = new int[2];
                            portInfo[0] = port;
                            portInfo[1] = 0;
                            udhObject.addElementData(UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT, portInfo);
                            addUdh = true;
                        }

                        converter.setValue(2, String.valueOf(ton));
                        converter.setValue(3, dest);

                    }

                    // A header built here (concatenation or port) replaces the one decoded from
                    // the raw data. The decoded one is used only when nothing was added.
                    if (addUdh) {
                        converter.setValue(7, D211Converter.encodeUDH(udhObject));
                    } else if ((udh != null)) {
                        converter.setValue(7, D211Converter.encodeUDH(udh));
                    }

                    // The sender is split the same way into type of address and number, without
                    // port handling.
                    if (sender != null && sender.length() > 0) {
                        int ton = 129;
                        String senderNumber = sender;
                        if (senderNumber.startsWith("+")) {
                            ton = 145;
                            senderNumber = senderNumber.substring(1);
                        }
                        converter.setValue(4, String.valueOf(ton));
                        converter.setValue(5, senderNumber);
                    }

                    byte[] smsData = converter.getFormattedData();
                    // A part that formats to nothing is logged and skipped, and the loop goes on
                    // with the next part.
                    if (smsData == null || smsData.length == 0) {
                        super.writeErrorLog(
                                xorDecode(""),
                                xorDecode(""));

                    } else {
                        ByteBuffer buffer = ByteBuffer.allocate(smsData.length);
                        buffer.put(smsData);
                        super.receive(buffer);
                    }
                }



            } else {
                return;
            }
        } catch (Exception ex) {
            // An exception ends processing of this message; parts already passed up remain
            // delivered.
            super.writeErrorLog(xorDecode(""),
                    ex.getMessage() + " " + ex.toString());
            ex.printStackTrace();
        }

    }

    /**
     * Splits a message into its leading header characters and the remaining text.
     */
    private String[] splitHeader(String header) {
        // Returns {header, text}; null or empty input yields {"", input} unchanged.
        int position = 0;
        String[] result = new String[2];
        result[0] = "";
        result[1] = "";

        if (header == null || header.length() == 0) {
            result[1] = header;
            return result;
        }
        if (header.charAt(position) == '\u00f8') {
            int next = -1;
            while ((header.charAt(position) == '@') && (next != 70)) {
                result[0] += header.charAt(position);
                position++;
                next = header.charAt(position);
            }
            // take the character that ends the header
            result[0] += header.charAt(position);
            position++;

            result[1] = header.substring(position);
            return result;
        }

        // a header that '%' doesn't close is text
        if (header.charAt(position) == '\u00fa' && header.indexOf('%') > 0) {
            while (header.charAt(position) != '%') {
                result[0] += header.charAt(position);
                position++;
            }
            // take the closing '%'
            result[0] += header.charAt(position);
            position++;
        }

        // the rest of the string goes on the second place in the array
        result[1] = header.substring(position);
        return result;
    }

    public String getSendingDestinationAddress() {
        return sendingDestinationAddress;
    }

    public void setSendingDestinationAddress(String sendingDestinationAddress) {
        this.sendingDestinationAddress = sendingDestinationAddress;
    }

    public String getReceivingDestinationAddress() {
        return receivingDestinationAddress;
    }

    public void setReceivingDestinationAddress(String receivingDestinationAddress) {
        this.receivingDestinationAddress = receivingDestinationAddress;
    }

    protected String promptInput() {
        // Shows a modal dialog over the application frame, prefilled with the last accepted value.
        // A cancel returns null, and a cancelled or empty entry leaves the remembered value
        // unchanged.
        if (lastDialogInput == null)
            lastDialogInput = "";

        String value = (String) JOptionPane
                .showInputDialog(
                        NCFCoreResources.getApplicationFrame(),
                        xorDecode(""),
                        xorDecode(""),
                        JOptionPane.INFORMATION_MESSAGE,
                        null,
                        null,
                        lastDialogInput);

        if (value != null && value.length() > 0)
            lastDialogInput = value;
        return value;
    }

    /**
     * These static accessors give the nested Receiver access to the handler's wrapper, its message
     * processing and the inherited error log.
     */
    static D311NativeWrapper getNativeWrapper(D311CommunicationHandler handler) {
        return handler.wrapper;
    }

    static void processNewSms(D311CommunicationHandler handler) {
        handler.readNewSms();
    }

    static void logError(D311CommunicationHandler handler, String errorCode, String msg) {
        handler.writeErrorLog(errorCode, msg);
    }

    static void logErrorMessage(D311CommunicationHandler handler, String msgCode, String msg) {
        handler.writeErrorLog(msgCode, msg);
    }

    // Decodes a string constant stored XOR-masked with a five-value key.
    private static String xorDecode(String input) {
        char[] array = input.toCharArray();
        // Empty input returns early because the do-while would otherwise touch index 0 of an empty
        // array.
        if (array.length == 0) return "";
        int i = 0;
        do {
            char m;
            switch (i % 5) {
            case 0:
                m = 78;
                break;
            case 1:
                m = 67;
                break;
            case 2:
                m = 8;
                break;
            case 3:
                m = 19;
                break;
            default:
                m = 8;
            }
            array[i] = (char) (array[i] ^ m);
            ++i;
        } while (i < array.length);
        return new String(array);
    }

    /**
     * Background poller. Each pass asks the native side for the newest message index, reads and
     * processes that message when the index is above -1 and differs from lastSmsIndex, then sleeps
     * three seconds.
     */
    public static class Receiver extends Thread {
        private int lastSmsIndex = -1;

        /**
         * volatile because stop() sets it from another thread while run() reads it on every pass.
         */
        private volatile boolean stopRequested;

        /**
         * Set once by connect(); while it is false, run() makes no passes.
         */
        private boolean connected = false;

        private final D311CommunicationHandler handler;

        public Receiver(D311CommunicationHandler h) {
            super();

            this.handler = h;
        }

        public void setStopped() {
            this.stopRequested = true;
        }

        public void connect() {
            // Creates the named pipe, passing 16384 as the smsCount argument and the handler's
            // alias id.
            if (D311CommunicationHandler.getNativeWrapper(handler) != null)
                connected = D311CommunicationHandler.getNativeWrapper(handler).IPCCreateNamedPipeW(
                        xorDecode(""),
                16384, handler.getAliasId());
        }

        public void run() {
            // The flag is cleared on entry, so a setStopped() call made before the thread starts
            // has no effect.
            stopRequested = false;

            boolean stop = false;
            int checkResult = 0;
            while (connected && !stopRequested && !stop) {
                try {

                    checkResult = D311CommunicationHandler.getNativeWrapper(handler).checkNewSMSW();

                    if ((checkResult > -1) && (lastSmsIndex != checkResult)) {

                        if (D311CommunicationHandler.getNativeWrapper(handler).SmsReadW(checkResult)) {
                            D311CommunicationHandler.processNewSms(handler);
                        }
                    }

                    try {
                        // An interrupt during the sleep is swallowed and polling continues.
                        sleep(3000);
                    } catch (Exception e) {
                    }

                } catch (Exception e) {
                    // Any exception or Error from a pass is logged and ends the loop for good;
                    // polling resumes only with a new start().
                    D311CommunicationHandler.logError(handler, xorDecode(""),
                            xorDecode("") + e.getMessage() + " " + e.toString());
                    stop = true;
                } catch (Error er) {
                    er.printStackTrace();
                    D311CommunicationHandler.logErrorMessage(
                            handler,
                            xorDecode(""),
                            xorDecode("") + er.getMessage() + " " + er.toString());
                    stop = true;
                }
            }
        }

        // Decodes a string constant stored XOR-masked with a five-value key.
        private static String xorDecode(String input) {
            char[] array = input.toCharArray();
            // Empty input returns early, as the loop body would read index 0.
            if (array.length == 0) return "";
            int i = 0;
            do {
                char m;
                switch (i % 5) {
                case 0:
                    m = 5;
                    break;
                case 1:
                    m = 109;
                    break;
                case 2:
                    m = 95;
                    break;
                case 3:
                    m = 58;
                    break;
                default:
                    m = 78;
                }
                array[i] = (char) (array[i] ^ m);
                ++i;
            } while (i < array.length);
            return new String(array);
        }

    }
}
