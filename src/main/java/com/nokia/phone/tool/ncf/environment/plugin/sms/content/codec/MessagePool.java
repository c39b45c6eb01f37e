/*
 * Reassembles received concatenated SMS PDUs and splits outgoing message text into slices. It
 * relies on a pluggable BaseConverter that reads and writes PDU fields by numeric index. combine
 * wraps each PDU in an inner Message, which reads user data from field 8, the UDH from field 7 and
 * both addresses through the shared converter. PDUs whose part count is at most one pass through
 * unchanged. reassemble keeps unmatched parts in the pending vector across calls until every part
 * of a message has arrived. It then joins their user data in part order and emits one PDU built on
 * a fresh converter instance.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import com.nokia.phone.tool.ncf.base.util.Debug;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class MessagePool {
    private BaseConverter converter;
    /**
     * Parts received so far whose sibling parts have not all arrived. Entries persist between
     * combine calls and are removed only when their message is reassembled.
     */
    private Vector pending = new Vector();

    private MessagePool() {
    }

    public MessagePool(BaseConverter converter) {
        this.converter = converter;
    }
    
    public void setConverter(BaseConverter converter) {
        this.converter = converter;
    }

    /**
     * Returns the next concatenated message with the data.
     * If not all of the parts of the message has been received,
     * null is returned.
     */
    public byte[] combine(byte[] data) {
        // Without a converter no PDU field can be read, so the input is returned unchanged after
        // logging.
        if(converter == null) {
            Debug.writeLog(this, xorDecode(""));
            return data;
        }
        // Building a Message calls setFormattedData on the shared converter, replacing whatever
        // PDU it held before.
        Message message = new Message(data);   
        
        // Messages without concatenated bit are just ignored
        if(!message.isConcatenated()) {
            return data;
        } else {
            return reassemble(message);
        }
    }
    
    /**
     * Takes plain message as a parameter and returns it's concatenated contents.
     * If the message can fit in one PDU, it is not concatenated.
     */
    public byte[][] concatenate(byte[] data) {
        if(converter == null) {
            Debug.writeLog(this, xorDecode(""));
            return new byte[][] { data };
        }
        Vector messages = new Vector();
        Message message = new Message(data);   
        
        // A second converter of the same class is created so that the fields set below stay out of
        // the shared converter. Class.forName plus newInstance needs an accessible no-argument
        // constructor.
        BaseConverter converter = null;
        try {
            converter = (BaseConverter) Class.forName(
                    this.converter.getClass().getName()).newInstance();
        } catch(Exception ex) {
            System.out.println(xorDecode(""));
            ex.printStackTrace();
            return new byte[][] { data };
        }
        converter.setFormattedData(data);
        // Field 6 holds the data coding scheme, and the first element of its decoded array decides
        // the unicode case.
        int dcs = converter.decodeDataCodingScheme(converter.getValue(6))[0];
        
        // data coding schemes 1 and 2 are handled as unicode
        boolean isUnicode = dcs == 1 ||
                dcs == 2;
        
        byte[] usedData = message.getUsedData();
        String text = new String(usedData);
        
        // Slices hold 153 characters for non-unicode text and 134 for unicode. Inside the loop the
        // unicode size is doubled to 268.
        int maxLength = 134;
        if(!isUnicode) {
            maxLength = 153;
        }
        
        if(text != null && text.length() > maxLength) {
            int textPtr = 0;
            int length = text.length();
            while(textPtr < length) {
                int fixedMaxLength = maxLength;
                if(isUnicode) {
                    fixedMaxLength *= 2;
                }
                // The last slice ends at the text length. For example, 400 non-unicode characters
                // give the slices [0,153), [153,306) and [306,400).
                if(textPtr + fixedMaxLength > length) {
                    fixedMaxLength = length;
                } else {
                    fixedMaxLength += textPtr;
                }
                String portion = text.substring(textPtr, fixedMaxLength);
                textPtr = fixedMaxLength; 
                
                // Only user-data bytes are returned, encoded with the platform default charset,
                // not complete PDUs.
                messages.addElement(portion.getBytes());
            }
        } else if(text != null) {
            messages.addElement(text.getBytes());
        }
        
        // convert to byte[][]
        byte[][] msgs = new byte[messages.size()][0];
        messages.copyInto(msgs);
        
        return msgs;
    }
    
    /**
     * Adds unique messages into Vector pool. If it finds the other parts
     * of this message it returns the combined message. If all parts of this
     * message are not there, or the part is in the pool already or has no
     * valid part number, it returns null.
     */
    private byte[] reassemble(Message message) {
        // Part numbers outside 1..messageCount are rejected without being pooled.
        if(message.getMessageReference() < 1 || message.getMessageReference() > message.getMessageCount()) {
            return null;
        }
        int count = pending.size();
        Vector parts = new Vector();
        parts.addElement(message);
        Message msg;
        for(int i = 0; i < count; i++) {
            msg = (Message) pending.elementAt(i);
            
            // A pooled part from the same message with the same part number makes the new one a
            // duplicate, which is dropped without being pooled.
            if(isSamePart(message, msg)) {
                if(msg.getMessageReference() == message.getMessageReference()) {
                    return null;
                }
                parts.addElement(msg); 
            }
        }
        // Pooled parts of one message have distinct part numbers within range, so a size equal to
        // the count means parts 1..messageCount are all present.
        if(parts.size() == message.getMessageCount()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = 1;
            
            // sort and combine messages
            for(int k = 0; i <= message.getMessageCount(); k = k < parts.size()-1 ? k+1: 0) {
                Message m = (Message) parts.elementAt(k);
                if(m.getMessageReference() == i) {
                    try {
                        out.write(m.getUsedData());
                    } catch(Exception ex) { }
                    i++;
                }
            }
            
            // remove message parts from pool
            for(int i1 = 0; i1 < parts.size(); i1++) {
                // removeElement matches by equals, which Message does not override, so removal is
                // by identity. The new part was never pooled and is simply not found.
                pending.removeElement(parts.elementAt(i1));
            }
            
            byte[] userData = out.toByteArray();
            // The newest part's PDU acts as a template for the header fields, and its field 8 is
            // replaced with the joined user data.
            converter.setFormattedData(message.getData());
            converter.setValue(8, 
                    new String(userData));
            
            // copy the values into a new converter instance
            BaseConverter c = null;
            try {
                // A new instance of the same converter class receives the template values through
                // copyValuesFrom and produces the result.
                c = (BaseConverter) converter.getClass().newInstance();
            } catch(Exception ex) {
                ex.printStackTrace();
                return null;
            }
            c.copyValuesFrom(converter);
            
            String udh = converter.getValue(7);
            UDHObject udhObject = converter.decodeUDH(udh);
            // A 16-bit concatenation element holding the original message id, a count of 1 and
            // part 1 is added to the decoded header. The header is then encoded into field 7 of
            // the copy.
            udhObject.addElementData(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT,
                    new int[] {
                    message.messageId, 1, 1
                    });
            c.setValue(7, BaseConverter.encodeUDH(udhObject));
            
            return c.getFormattedData();
        } 
        
        // The message is still incomplete, so this part waits in the pool and the caller gets
        // null.
        pending.addElement(message);
        return null;
    }
    
    /**
     * Parts match when count and id agree and both addresses are non-null and equal. A part
     * lacking either address never matches another part.
     */
    private boolean isSamePart(Message msg, Message other) {
        return msg.getMessageCount() == other.getMessageCount() &&
                msg.getMessageId() == other.getMessageId()
                &&
                msg.getDestination() != null &&
                msg.getDestination().equals(other.getDestination())
                && 
                msg.getOriginator() != null &&
                msg.getOriginator().equals(other.getOriginator());
    }

    // string encoding/decoding
    private static String xorDecode(String str) {
        char chars[] = str.toCharArray();
        if (chars.length == 0) return "";
        int len = chars.length;
        int i = 0;
        do {
            // Each character is XORed with one of five fixed values chosen by its index modulo 5,
            // so applying the method twice restores the input.
            chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 79 : 54 : 95 : 86 : 75;
            i++;
        } while(i < len);
        return new String(chars);
    }
    
    /**
     * Non-static inner class that parses through the enclosing pool's converter.
     */
    private class Message {
        int messageId;
        int messageReference;
        int messageCount;
        String destination;
        String originator;
        byte[] data;
        byte[] usedData;
        
        public Message(byte[] data) {
            this.data = data;
            parseUdh();
            loadAddresses();
        }
        
        private void parseUdh() {
            if(converter == null) {
                return;
            }
            if(data == null)  {
                return;
            }
            converter.setFormattedData(data);
            String userHeader = converter.getValue(8);
            if(userHeader != null) {
                usedData = userHeader.getBytes();
            }
            String udh = converter.getValue(7);
            if(udh != null) {
                UDHObject udhObject = converter.decodeUDH(udh);
                
                // The 16-bit concatenation element takes precedence, and the 8-bit one is read
                // only when no 16-bit element exists. The element values are ordered id, count,
                // part number.
                int[] data = udhObject.getElements(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT);
                
                if(data.length == 0) {
                    data = udhObject.getElements(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_8_BIT);
                }
                if(data.length > 0) {
                    messageId = data[0];
                    messageCount = data[1];
                    messageReference = data[2];
                }
            }
        }
        
        public byte[] getUsedData() {
            return usedData;
        }
        
        private void loadAddresses() {
            if(converter == null) {
                return;
            }
            if(data == null) {
                return;
            }
            
            converter.setFormattedData(data);
            destination = converter.getDestinationAddress();
            originator = converter.getOriginatingAddress();
        }
        
        public String getDestination() {
            return destination;
        }
                
        public String getOriginator() {
            return originator;
        }
                
        public int getMessageId() {
            return messageId;
        }
        
        public int getMessageReference() {
            return messageReference;
        }
        
        public int getMessageCount() {
            return messageCount;
        }
                
        public byte[] getData() {
            return data;
        }

        public boolean isConcatenated() {
            // Parts without a concatenation element keep a count of 0, and a count of 1 is also
            // treated as unconcatenated.
            if(messageCount > 1) {
                return true;
            }
            return false;
        }
    }
}
