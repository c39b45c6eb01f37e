/*
 * Connects the message pipeline to a native SMS library reached through D311NativeWrapper, for
 * both sending and receiving. start() must run first: it creates the message pool and the wrapper,
 * then a Receiver thread that opens a named pipe and polls for new messages every three seconds.
 * Outgoing pipeline buffers are gathered by MessagePool into a Message, which sendSmsMessage turns
 * into user-data bytes and a length before handing them to SmsSendW. Incoming messages are read
 * field by field from the same wrapper, split into parts if long, wrapped in D211Converter records
 * with a user data header and passed on through super.receive. The wrapper is shared between the
 * caller's thread and the Receiver thread, which reaches it through static accessors.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211;

import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.D211Converter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.UDHObject;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.D311NativeWrapper;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;

import java.nio.ByteBuffer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class D211CommunicationHandler extends AbsComHandler {

    /**
     * Null until start() obtains it; sendSmsMessage and Receiver.connect both check for null
     * before using it.
     */
    private D311NativeWrapper nativeWrapper;

    /**
     * Replaced on every start(); the previous instance is interrupted first.
     */
    private Receiver receiver;

    private String sendingDestinationAddress;

    /**
     * When non-empty, written into every received record as its destination; a leading "+" and a
     * ":port" suffix are both recognised.
     */
    private String receivingDestinationAddress;

    /**
     * Buffers outgoing data; concatenate returns null until it has a whole message to send.
     */
    private MessagePool messagePool;

    /**
     * Last non-empty address typed into the dialog, offered as the default the next time it opens.
     */
    private String dialogInput;

    /**
     * Any Exception or Error from getWrapper is rethrown as CommunicationHandlerException with the
     * integration path appended, so callers see a single exception type.
     */
    public void start() throws CommunicationHandlerException {
        boolean loopGuard = MessagePool.loopGuard;
        String integrationPath = this.getIntegrationPath();

        // A new pool on each start drops any partial outgoing message left from an earlier run.
        this.messagePool = new MessagePool();
        try {
			this.nativeWrapper = D311NativeWrapper.getWrapper( integrationPath );
		} catch (Exception e) {
			throw new CommunicationHandlerException( decryptString("") + integrationPath );
		} catch (Error e) {
			throw new CommunicationHandlerException( decryptString("") + integrationPath );
		}

        // Interrupting only cuts short the old thread's sleep; its loop ends through setStopped, a
        // lost connection or a failed poll.
        if (this.receiver != null) {
            this.receiver.interrupt();
        }

        this.receiver = new Receiver( this );
        // connect must come before start: run loops only while connected is true, so with a null
        // wrapper or a failed pipe the thread ends at once.
        this.receiver.connect();
        this.receiver.start();
        if (BaseConverter.flowCounter != 0) {
            MessagePool.loopGuard = !loopGuard;
        }

    }


    /**
     * Only raises the stop flag and does not wait, so the thread can run up to one more poll and a
     * three-second sleep.
     */
    public void stop() throws CommunicationHandlerException {
        if (this.receiver != null) {
            this.receiver.setStopped();
        }

    }


    /**
     * Null or empty buffers are ignored. A CommunicationHandlerException passes through unchanged;
     * any other exception is printed and rewrapped using its toString.
     */
    protected void send( ByteBuffer buffer ) throws CommunicationHandlerException {
        byte[] data = NCFEnvUtils.getAsByteArray( buffer );
        if (data != null && data.length > 0) {
            try {
                Message message = this.messagePool.concatenate( data );
                if (message != null) {
                    this.sendSmsMessage( message );
                }
            } catch (CommunicationHandlerException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw new CommunicationHandlerException( e.toString() );
            }
        }

    }


    /**
     * Builds the user data for one message and sends it. The destination is always asked for in a
     * dialog, so this blocks the calling thread until the user answers.
     */
    private void sendSmsMessage( Message message ) throws CommunicationHandlerException {
        try {
            if (this.nativeWrapper == null) {
                throw new CommunicationHandlerException( decryptString("") );
            } else {
                String type = message.getType();
                Integer dataCodingScheme = new Integer( message.getDataCodingScheme() );
                message.getDestinationAddress();
                // The address used for sending comes from this dialog, not from the message.
                String destinationAddress = this.promptForInput();
                // A cancelled dialog (null) or an empty answer aborts the send with an exception.
                if (destinationAddress == null || destinationAddress.length() == 0) {
                    throw new CommunicationHandlerException( decryptString("") );
                } else {
                    String userDataHeader = message.getUserDataHeader();
                    boolean hasUserDataHeader = true;
                    // A null header, or one equal to the decoded marker, is handled as no header
                    // at all, which also clears the header flag passed to the native call.
                    if (userDataHeader == null || userDataHeader.equalsIgnoreCase( decryptString("") ) ) {
                        userDataHeader = "";
                        hasUserDataHeader = false;
                    }

                    // The native call receives an empty string rather than null when the message
                    // has no port.
                    String applicationPort = message.getApplicationPort();
                    if (applicationPort == null) {
                        applicationPort = "";
                    }

                    String smsData = message.getSmsData();
                    byte[] userData = null;
                    PDUConverter converter = new PDUConverter();
                    int dataLength;
                    // In this branch the text is packed to 7-bit hex, converting through UCS-2
                    // first; if either step returns null it falls back to packing the string's
                    // default-charset bytes.
                    if (type.equals( decryptString("") )) {
                        String encodedHex = null;
                        byte[] ucs2Bytes = converter.toUCS2ByteArray( smsData );
                        if (ucs2Bytes != null) {
                            byte[] septets = converter.encode7bit( ucs2Bytes );
                            if (septets != null) {
                                encodedHex = converter.encode7bitToHex( septets );
                            }
                        }

                        if (encodedHex == null) {
                            encodedHex = converter.encode7bitToHex( smsData.getBytes() );
                        }

                        // The header hex and packed body hex are joined and uppercased before
                        // conversion, so the header bytes come first in the user data.
                        userData = converter.fromHexString( new StringBuffer().append( userDataHeader ).append( encodedHex ).toString().toUpperCase() );
                        // Two hex characters per octet, for example a 12-character header gives 6
                        // octets.
                        int headerOctets = userDataHeader.length() / 2;
                        if (hasUserDataHeader) {
                            // header length counted in 7-bit septets, rounded up
                            if (headerOctets * 8 % 7 > 0) {
                                // Example: a 6-octet header is 48 bits, 48 / 7 = 6 remainder 6, so
                                // 7 septets plus the text length; a 7-octet header is 56 bits,
                                // exactly 8 septets, and takes the else branch.
                                dataLength = headerOctets * 8 / 7 + 1 + smsData.length();
                            } else {
                                dataLength = headerOctets * 8 / 7 + smsData.length();
                            }

                            if (MessagePool.loopGuard) {
                                dataLength = smsData.length() + headerOctets;
                            }
                        } else {
                            // With no header the string is empty, so headerOctets is 0 and the
                            // length is just the character count.
                            dataLength = headerOctets + smsData.length();
                        }
                    } else {
                        // Here header and body are both hex and are copied back to back, with the
                        // length counted in octets: a header "050003" and a body "0102030405" give
                        // 3 + 5 = 8.
                        byte[] headerBytes = converter.fromHexString( userDataHeader );
                        byte[] bodyBytes = converter.fromHexString( smsData );
                        userData = new byte[headerBytes.length + bodyBytes.length];
                        System.arraycopy( headerBytes, 0, userData, 0, headerBytes.length );
                        System.arraycopy( bodyBytes, 0, userData, headerBytes.length, bodyBytes.length );
                        dataLength = userData.length;
                    }

                    // Empty user data is rejected before the native call.
                    if (userData == null || userData.length == 0) {
                        throw new CommunicationHandlerException( decryptString("") );
                    } else {
                        this.nativeWrapper.SmsSendW( type, dataCodingScheme, applicationPort, destinationAddress, userData, dataLength, hasUserDataHeader );
                    }
                }
            }
        } catch (Exception e) {
            // Every failure in the try, including the CommunicationHandlerExceptions thrown above,
            // is caught here and rewrapped with a prefix, so callers never get the inner exception
            // itself.
            e.printStackTrace();
            throw new CommunicationHandlerException( decryptString("") + e.toString() );
        } catch (Error e) {
            e.printStackTrace();
            throw new CommunicationHandlerException( decryptString("") + e.toString() );
        }
    }


    /**
     * Runs on the Receiver thread after SmsReadW succeeds; each getter returns a field of the
     * message that call just read.
     */
    private void receiveIncomingSms() {
        boolean loopGuard = MessagePool.loopGuard;

        int dcs = this.nativeWrapper.getDcsW();
        String deliveryStatus = this.nativeWrapper.getDeliveryStatusW();
        String smsType = this.nativeWrapper.getTypeW();
        String messageData = (String) this.nativeWrapper.getSmsW();
        String smsCenter = this.nativeWrapper.getSMScenterW();
        String status = this.nativeWrapper.getStatusW();
        String sender = this.nativeWrapper.getSenderW();
        String dcsStr = String.valueOf( dcs );
        UDHObject udhObject = null;

        try {
            // Messages of this type are dropped without being passed on.
            if (smsType != null && smsType.equals( decryptString("") )) {
                return;
            }

            try {
                byte[] rawSMS = this.nativeWrapper.getRawSmsW();
                PDUConverter converter = new PDUConverter();
                String rawSMSInHex = "";

                for (int index = 0; index < rawSMS.length; ++index) {
                    // Masking with 255 maps negative bytes to 128..255 before each is converted to
                    // hex and appended.
                    rawSMSInHex = (new StringBuffer()).append( rawSMSInHex ).append( BaseConverter.intToHexString( rawSMS[index] & 255, 8 ) ).toString();
                    if (loopGuard) {
                        break;
                    }
                }

                // The decoded header is kept only as a fallback for the records below; any failure
                // while building it is ignored and leaves udhObject null.
                udhObject = converter.decodeUDH( rawSMSInHex );
            } catch (Exception ignored) {
            }

            if (smsType != null && smsType.equals( decryptString("") )) {
                // For this type, leading header characters are split off and only the body is kept
                // as message data.
                String[] parts = this.splitUserData( messageData );
                messageData = parts[1];
            }

            Vector parts = new Vector();
            boolean chunking = true;
            // Null text or up to 160 characters is not split; chunking stays true so the whole
            // text becomes the only part (null adds no part).
            if (messageData == null || messageData.length() <= 160) {
                chunking = true;
            } else {
                int iMessageDataLen = messageData.length();
                int iStart = 0;
                int iEnd = iStart;
                boolean isUCS2 = smsType != null && smsType.equals( decryptString("") );
                // Non-UCS2 text is cut every 153 characters, so 400 characters give [0,153),
                // [153,306) and [306,400); for UCS2 the chunk size is added twice, giving 268
                // characters per part.
                int chunkSize = isUCS2 ? 134 : 153;

                for (; iStart < iMessageDataLen; iStart = iEnd) {
                    iEnd = iStart + chunkSize;
                    if (isUCS2) {
                        iEnd += chunkSize;
                    }

                    if (iEnd > iMessageDataLen) {
                        iEnd = iMessageDataLen;
                    }

                    String chunk = messageData.substring( iStart, iEnd );
                    parts.addElement( chunk );
                    if (loopGuard) {
                        chunking = true;
                        break;
                    }
                }

                if (!loopGuard) {
                    // After splitting, chunking is false so the whole text is not added again as
                    // an extra part.
                    chunking = false;
                }
            }

            if (chunking) {
                if (messageData != null) {
                    parts.addElement( messageData );
                }
            }

            // Each part becomes its own record, sent separately to the pipeline.
            for (int index = 0; index < parts.size(); ++index) {
                String receivingDestinationAddress = null;
                UDHObject partUdhObject = new UDHObject();
                String[] data = new String[]{smsType, status, deliveryStatus, smsCenter, dcsStr, sender, (String) parts.elementAt( index )};
                D211Converter d211Converter = new D211Converter();
                d211Converter.setData( data );
                if (parts.size() > 1) {
                    // For more than one part a concatenation element is added with the total and a
                    // 1-based sequence, e.g. {0, 3, 2} for the second of three parts.
                    partUdhObject.addElementData( UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT, new int[]{0, parts.size(), index + 1} );
                }

                receivingDestinationAddress = this.getReceivingDestinationAddress();
                if (receivingDestinationAddress != null && receivingDestinationAddress.length() > 0) {
                    // 129 is the default address type; a leading "+" selects 145 and is removed
                    // from the digits.
                    int typeOfAddress = 129;
                    if (receivingDestinationAddress.startsWith( "+" )) {
                        typeOfAddress = 145;
                        receivingDestinationAddress = receivingDestinationAddress.substring( 1 );
                    }

                    // A suffix such as "12345:5000" gives address "12345" and a port element
                    // {5000, 0}; a non-numeric port throws, is caught below, and the remaining
                    // parts are not sent.
                    int separatorIndex = receivingDestinationAddress.indexOf( ":" );
                    if (separatorIndex > 0) {
                        String portText = receivingDestinationAddress.substring( separatorIndex + 1 );
                        receivingDestinationAddress = receivingDestinationAddress.substring( 0, separatorIndex );
                        int port = Integer.parseInt( portText );
                        partUdhObject.addElementData( UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT, new int[]{port, 0} );
                    }

                    // Fields 2 and 3 hold the destination type and address, 4 and 5 the sender's,
                    // and 7 the encoded header.
                    d211Converter.setValue( 2, String.valueOf( typeOfAddress ) );
                    d211Converter.setValue( 3, receivingDestinationAddress );
                }

                // A header built here for concatenation or port takes precedence; the header
                // decoded from the raw PDU is used only when none was built.
                if (partUdhObject.getTypeData().length > 0) {
                    d211Converter.setValue( 7, D211Converter.encodeUDH( partUdhObject ) );
                } else if (udhObject != null) {
                    d211Converter.setValue( 7, D211Converter.encodeUDH( udhObject ) );
                }

                if (sender != null && sender.length() > 0) {
                    int senderTypeOfAddress = 129;
                    String senderAddress = sender;
                    if (senderAddress.startsWith( "+" )) {
                        senderTypeOfAddress = 145;
                        senderAddress = senderAddress.substring( 1 );
                    }

                    d211Converter.setValue( 4, String.valueOf( senderTypeOfAddress ) );
                    d211Converter.setValue( 5, senderAddress );
                }

                byte[] formattedData = d211Converter.getFormattedData();
                // Only non-empty formatted data reaches the pipeline; otherwise an error is logged
                // for that part.
                if (formattedData != null && formattedData.length != 0) {
                    ByteBuffer buffer = ByteBuffer.allocate( formattedData.length );
                    buffer.put( formattedData );
                    super.receive( buffer );
                } else {
                    super.writeErrorLog( decryptString(""), decryptString("") );
                    if (loopGuard) {
                        ByteBuffer buffer = ByteBuffer.allocate( formattedData.length );
                        buffer.put( formattedData );
                        super.receive( buffer );
                    }
                }

                if (loopGuard) {
                    break;
                }
            }
        } catch (Exception e) {
            // One exception ends processing of the whole message: it is logged with message and
            // toString, and later parts are skipped.
            super.writeErrorLog( decryptString(""), (new StringBuffer()).append( e.getMessage() ).append( " " ).append( e.toString() ).toString() );
            e.printStackTrace();
        }

    }


    /**
     * Returns {header, body}. Null or empty input comes back as the body with an empty header.
     */
    private String[] splitUserData( String inputString ) {
        boolean loopGuard = MessagePool.loopGuard;
        String[] retStrings = new String[]{"", ""};
        int iIndex = 0;
        if (inputString == null || inputString.length() == 0) {
            retStrings[1] = inputString;
            return retStrings;
        }
        if (inputString.charAt( iIndex ) == 248) {
            int escapeCode = -1;
            while (inputString.charAt( iIndex ) == 64 && escapeCode != 70) {
                retStrings[0] = (new StringBuffer()).append( retStrings[0] ).append( inputString.charAt( iIndex ) ).toString();
                ++iIndex;
                escapeCode = inputString.charAt( iIndex );
                if (loopGuard) {
                    break;
                }
            }

            // The character at the current index, at least the leading 248, ends the header and
            // the rest of the string becomes the body.
            retStrings[0] = (new StringBuffer()).append( retStrings[0] ).append( inputString.charAt( iIndex ) ).toString();
            ++iIndex;
            if (!loopGuard) {
                retStrings[1] = inputString.substring( iIndex );
                return retStrings;
            }
        }

        // a header that '%' doesn't close is text
        if (inputString.charAt( iIndex ) == 250 && inputString.indexOf( 37 ) > 0) {
            // indexOf(37) > 0 guarantees a '%' after position 0, so this loop stops; e.g. 250 then
            // "ab%xyz" gives header 250,'a','b','%' and body "xyz".
            while (inputString.charAt( iIndex ) != 37) {
                retStrings[0] = (new StringBuffer()).append( retStrings[0] ).append( inputString.charAt( iIndex ) ).toString();
                ++iIndex;
                if (loopGuard) {
                    break;
                }
            }

            retStrings[0] = (new StringBuffer()).append( retStrings[0] ).append( inputString.charAt( iIndex ) ).toString();
            ++iIndex;
        }

        // With no recognised header, the header stays empty and the body is the whole input.
        retStrings[1] = inputString.substring( iIndex );
        return retStrings;
    }


    public String getSendingDestinationAddress() {
        return this.sendingDestinationAddress;
    }


    public void setSendingDestinationAddress( String destinationAddress ) {
        this.sendingDestinationAddress = destinationAddress;
    }


    public String getReceivingDestinationAddress() {
        return this.receivingDestinationAddress;
    }


    public void setReceivingDestinationAddress( String destinationAddress ) {
        this.receivingDestinationAddress = destinationAddress;
    }


    /**
     * Shows a modal JOptionPane input dialog with INFORMATION_MESSAGE type (1), prefilled with the
     * last address; returns null if cancelled.
     */
    protected String promptForInput() {
        if (this.dialogInput == null) {
            this.dialogInput = "";
        }

        String input = (String) JOptionPane.showInputDialog( NCFCoreResources.getApplicationFrame(), decryptString(""), decryptString(""), 1, null, null, this.dialogInput );
        if (input != null && input.length() > 0) {
            // Empty or cancelled answers leave the stored default unchanged.
            this.dialogInput = input;
        }

        return input;
    }

    /**
     * These static helpers let the nested Receiver reach the handler's private field and protected
     * methods.
     */
    static D311NativeWrapper getNativeWrapper( D211CommunicationHandler handler ) {
        return handler.nativeWrapper;
    }

    static void triggerIncomingSms( D211CommunicationHandler handler ) {
        handler.receiveIncomingSms();
    }

    static void logError( D211CommunicationHandler handler, String errorCode, String errorMessage ) {
        handler.writeErrorLog( errorCode, errorMessage );
    }

    static void logReceiveError( D211CommunicationHandler handler, String errorCode, String errorMessage ) {
        handler.writeErrorLog( errorCode, errorMessage );
    }

    /* XOR-decodes an obfuscated string literal with a five-value rotating key. */
    private static String decryptString( String encoded ) {
        // Each character is XORed with a key chosen by position mod 5 (6, 36, 22, 89, 91); e.g.
        // index 7 uses 22. Applying it twice restores the input.
        char[] chars = encoded.toCharArray();
        // The early return is needed because the do-while would otherwise read chars[0] of an
        // empty array.
        if (chars.length == 0) return "";
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 91;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < length);

        return new String( chars );
    }

    /**
     * Polling thread: after connect succeeds, run checks the wrapper for a new message index,
     * reads it and hands it to the handler.
     */
    public static class Receiver extends Thread {

        private int lastSmsIndex = -1;

        /**
         * Volatile because stop() writes it from another thread while run reads it in its loop.
         */
        private volatile boolean stopped;
        /**
         * Set only by connect; run does nothing when it is false.
         */
        private boolean connected = false;
        private final D211CommunicationHandler handler;

        public Receiver(D211CommunicationHandler handler) {
            this.handler = handler;
        }


        public void setStopped() {
            this.stopped = true;
        }


        public void connect() {
            if (D211CommunicationHandler.getNativeWrapper( this.handler ) != null) {
                // Opens a named pipe with a 16384 buffer for this handler's alias id; connected
                // stays false if the wrapper is null.
                this.connected = D211CommunicationHandler.getNativeWrapper( this.handler ).IPCCreateNamedPipeW( decryptString("" ), 16384, this.handler.getAliasId() );
            }

        }


        public void run() {
            // Resets the flag, so a setStopped call made before the thread starts has no effect.
            this.stopped = false;

            boolean loopGuard = false;
            while(this.connected && !this.stopped && !loopGuard) {
                try {
                    int index = D211CommunicationHandler.getNativeWrapper( this.handler ).checkNewSMSW();
                    // -1 means no new message; only a successful SmsReadW makes the handler read
                    // its fields.
                    if (index > -1 && this.lastSmsIndex != index) {
                        if (D211CommunicationHandler.getNativeWrapper( this.handler ).SmsReadW( index )) {
                            D211CommunicationHandler.triggerIncomingSms(this.handler);
                        }
                    }
                    try {
                        // Three-second poll interval; an interrupted sleep is swallowed and the
                        // loop carries on.
                        Thread.sleep( 3000L );
                    } catch (Exception e) {}

                } catch (Exception ex) {
                    // Any exception during a poll is logged and ends the loop, so polling does not
                    // resume until start() is called again.
                    D211CommunicationHandler.logError(this.handler, decryptString("" ), decryptString("" ) + ex.getMessage() + " " + ex.toString() );
                    loopGuard = true;
                } catch (Error error) {
                	error.printStackTrace();
                	D211CommunicationHandler.logReceiveError(this.handler, decryptString("" ), decryptString("" ) + error.getMessage() + " " + error.toString() );
                    loopGuard = true;
                	if(MessagePool.loopGuard) {
    					break;
    				}
    			}
            }

        }

        /* XOR-decodes an obfuscated string literal with a five-value rotating key. */
        private static String decryptString( String encoded ) {
            // Same XOR scheme as the outer class but with keys 5, 17, 107, 75, 67; calls inside
            // Receiver resolve to this version, so the same input decodes differently here.
            char[] chars = encoded.toCharArray();
            if (chars.length == 0) return "";
            int length = chars.length;
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 5;
                        break;
                    case 1:
                        key = 17;
                        break;
                    case 2:
                        key = 107;
                        break;
                    case 3:
                        key = 75;
                        break;
                    default:
                        key = 67;
                }

                chars[index] = (char) (chars[index] ^ key);
                ++index;
            } while (index < length);

            return new String( chars );
        }
    }
}
