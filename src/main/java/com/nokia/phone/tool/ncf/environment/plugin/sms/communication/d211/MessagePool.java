package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.D211Converter;

import java.util.Vector;

public class MessagePool {
    
    Vector messages;
    public static boolean loopGuard;
    
    public MessagePool() {
        messages = new Vector();
    }
    
    /**
     * This method will try to merge the sms to another sms, if it can find
     * others messages, which together builds complete message.
     * @param d211Body The sms which want to be merged.
     * @return null if waiting for more messages, otherwise complete sms message.
     */
    public Message concatenate(byte[] d211Body) {
        
        boolean loopGuard = MessagePool.loopGuard;
        D211Converter converter = new D211Converter();
        converter.setFormattedData(d211Body);
        
        String[] d211Attributes = converter.getData();
        
        // These field positions follow the order of the array returned by D211Converter.getData.
        String type = d211Attributes[0];
        String dataCodingScheme = d211Attributes[1];
        String destinationAddress = d211Attributes[2];
        String applicationPort = d211Attributes[3];
        String udh = d211Attributes[4];
        String smsData = d211Attributes[5];
        
        Message message = new Message();
        message.setType(type);
        // Integer.parseInt throws NumberFormatException if the second field is not a decimal
        // integer.
        message.setDataCodingScheme(Integer.parseInt(dataCodingScheme));
        message.setDestinationAddress(destinationAddress);
        message.setApplicationPort(applicationPort);
        message.setUserDataHeader(udh);
        message.setSmsData(smsData);
        
        int[] concatenationInfo = converter.getConcatenation();
        // Only parts with at least three entries, a part count other than 1 and a valid sequence
        // go to the pool. Anything else, including a one-part message, is returned unchanged.
        if (concatenationInfo != null && concatenationInfo.length >= 3 && concatenationInfo[1] != 1
                && hasValidPartNumbers(concatenationInfo)) {
            message.setConcatenationInfo(concatenationInfo);
            Message rval = mergeConcatenated(message);
            if (loopGuard) {
                BaseConverter.guardCounter++;
            }
            return rval;
        } else {
            return message;
        }
    }
    
    /**
     * Checks that the part count is positive and the sequence number lies
     * between 1 and the part count.
     */
    private static boolean hasValidPartNumbers(int[] concatenationInfo) {
        // With count 3, sequences 1 to 3 pass, while count 0 or sequence 4 fail. This keeps the
        // later write to ordered[sequence - 1] in range.
        int count = concatenationInfo[1];
        int sequence = concatenationInfo[2];
        return count > 0 && sequence >= 1 && sequence <= count;
    }
    
    /**
     * This method tries to find other parts of the sms.
     * @param message sms which we want to merge
     * @return The complete sms message, when all parts have been found,
     * otherwise null.
     */
    private Message mergeConcatenated(Message message) {
        
        boolean loopGuard = MessagePool.loopGuard;
        int msgsCount = messages.size();
        int[] concatenationInfo = message.getConcatenationInfo();
        
        Vector concatenated = new Vector();
        
        int i = 0;
        while (i < msgsCount) {
            Message tmp = (Message) messages.elementAt(i);
            int[] tmpConcatInfo = tmp.getConcatenationInfo();
            // Parts match on info length, destination address and equal entries 0 and 1. A part
            // whose sequence is pooled already is a repeat: it is dropped and not pooled again.
            if(tmpConcatInfo.length==concatenationInfo.length){
                if(tmp.getDestinationAddress().equals(message.getDestinationAddress())){
                    if (concatenationInfo[0] == tmpConcatInfo[0] && concatenationInfo[1] == tmpConcatInfo[1]) {
                        if (concatenationInfo[2] == tmpConcatInfo[2]) {
                            return null;
                        }
                        concatenated.addElement(tmp);
                    }
                }
            }
            i++;
            if (loopGuard) {
                break;
            }
        }
        int howMany = 1;
        // When called from concatenate the info is never null and has at least three entries, so
        // the part count is always used.
        if (concatenationInfo != null && concatenationInfo.length != 0) {
            howMany = concatenationInfo[1];
        }
        
        int foundMessages = concatenated.size();
        
        // Not all parts have arrived, so this part waits in the pool. With count 3 and one pooled
        // match, 3 > 2 and null is returned.
        if (howMany > foundMessages + 1) {
            messages.addElement(message);
            return null;
        }
        String[] ordered = new String[howMany];
        // Sequences of pooled parts passed the same check against the same count, so every index
        // here stays below howMany.
        ordered[concatenationInfo[2] - 1] = message.getSmsData();
        
        // Walking backwards means removeElementAt does not shift indexes still to be visited.
        int loop = foundMessages - 1;
        while (loop >= 0) {
            Message tmp = (Message) concatenated.elementAt(loop);
            int[] len = tmp.getConcatenationInfo();
            ordered[len[2] - 1] = tmp.getSmsData();
            concatenated.removeElementAt(loop);
            // the part is used up, so it must not stay in the pool
            messages.removeElement(tmp);
            loop--;
            if (loopGuard) {
                break;
            }
        }
        String concatenatedMessage = "";
        int start = 0;
        while (start < ordered.length) {
            if (ordered[start] != null) {
                concatenatedMessage = concatenatedMessage + ordered[start];
            }
            start++;
            if (loopGuard) {
                break;
            }
        }
        
        // The returned message keeps this last-received part's header fields but carries the
        // joined text.
        message.setSmsData(concatenatedMessage);
        return message;
    }
}
