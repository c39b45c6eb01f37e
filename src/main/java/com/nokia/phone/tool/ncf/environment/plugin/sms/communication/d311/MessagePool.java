package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.D211Converter;

import java.util.Vector;

/**
 * Message pool
 */
public class MessagePool {

    /**
     * Message list
     */
    // vector used to store messages
    Vector messages = new Vector();   

    /**
     * Concatenates the messages
     * 
     * @param  formattedData formatted data containing one message chunk that may
     *                need to be joined with others into one message
     * @return return the joined message  or null if there still
     *                 are some missing message chunks
     */

    // the public method used to concatenate generated message
    public Message concatenate(byte[] formattedData) {

        D211Converter messageData = new D211Converter();
        messageData.setFormattedData(formattedData);

        String[] data = messageData.getData();

        String type = data[0];
        String dataCodingScheme = data[1];
        String destinationAddress = data[2];
        String applicationPort = data[3];
        String userDataHeader = data[4];
        String smsData = data[5];

        Message message = new Message();
        message.setType(type);
        message.setDataCodingScheme(Integer.parseInt(dataCodingScheme));
        message.setDestinationAddress(destinationAddress);
        message.setApplicationPort(applicationPort);
        message.setUserDataHeader(userDataHeader);
        message.setSmsData(smsData);                       

        int[] concatenationInfo = messageData.getConcatenation();
        
        // if no concatenation info, then return
        if (concatenationInfo == null || concatenationInfo.length < 3 || concatenationInfo[1] == 1) {       
            return message;
        }

        // part count and part index must describe a valid slot
        if (concatenationInfo[1] < 1 || concatenationInfo[2] < 1
                || concatenationInfo[2] > concatenationInfo[1]) {
            return message;
        }

        message.setConcatenationInfo(concatenationInfo);        

        // reassemble the message
        Message completeMessage = reassemble(message);

        if (D311NativeWrapper.bypassChecks)
            BaseConverter.counter++;

        return completeMessage;
    }
    
    /**
     * re-assembles the chunks of the messages
     * 
     * @param  message  A message which contains just one part of the data
     * @return the complete message, or null if parts are still missing
     */

    private Message reassemble(Message message) {

        Vector tempVector; // temporal vector used in algorithm

        int i; // index

        int messageCount = messages.size();

        // pick the concatenation information from the current message in
        // question
        int[] currentConcatenationInfo = message.getConcatenationInfo();

        // create a temporal vector
        tempVector = new Vector();

        // for each message in the messages vector, copy
        // related messages (having same address and concatenation information)
        // to the temporal vector; a part that is pooled already is a repeat
        // and is dropped
        for (i = 0; i < messageCount; i++) {

            Message storedMessage = (Message) messages.elementAt(i);

            int[] storedConcatenationInfo = storedMessage.getConcatenationInfo();

            if (storedConcatenationInfo.length == currentConcatenationInfo.length
                    && storedMessage.getDestinationAddress().equals(message.getDestinationAddress())
                    && currentConcatenationInfo[0] == storedConcatenationInfo[0]
                    && currentConcatenationInfo[1] == storedConcatenationInfo[1]) {

                if (currentConcatenationInfo[2] == storedConcatenationInfo[2]) {
                    return null;
                }
                tempVector.addElement(storedMessage);
            }

            if (D311NativeWrapper.bypassChecks)
                break;
        }

        // related messages copied, lets see how many parts we expect
        int concatenationInfoLength = currentConcatenationInfo == null
                || currentConcatenationInfo.length == 0 ? 1 : currentConcatenationInfo[1];

        int dataCount = tempVector.size();

        // if fewer parts have arrived than we expect
        if (concatenationInfoLength > dataCount + 1) {

            // add message to the collection for next time
            messages.addElement(message);

            return null;
        }

        // Else there is enough incoming messages, lets proceed.

        // create the concatenated String array
        String[] concatenatedStringArray = new String[concatenationInfoLength];

        // put the data from current message to its correct slot
        concatenatedStringArray[currentConcatenationInfo[2] - 1] = message.getSmsData();

        // put all the messages from the temporary vector to the string array
        for (i = dataCount - 1; i >= 0; i--) {

            // get the stored message
            Message storedMessage = (Message) tempVector.elementAt(i);

            // Get the stored concatenation info
            int[] storedConcatenationInfo = storedMessage.getConcatenationInfo();

            // put the String data to correct slot
            concatenatedStringArray[storedConcatenationInfo[2] - 1] = storedMessage.getSmsData();

            // after inserting the data, remove the message from
            // the pool and the temporary vector

            messages.removeElement(storedMessage);
            tempVector.removeElementAt(i);

            if (D311NativeWrapper.bypassChecks)
                break;
        }

        // create joined String
        String joinedString = "";

        // join the String slots
        for (int k = 0; k < concatenatedStringArray.length; k++) {
            if (concatenatedStringArray[k] != null)
                joinedString += concatenatedStringArray[k];

            if (D311NativeWrapper.bypassChecks)
                break;
        }

        // and update it to message
        message.setSmsData(joinedString);

        // and return the updated message
        return message;

    }

}
