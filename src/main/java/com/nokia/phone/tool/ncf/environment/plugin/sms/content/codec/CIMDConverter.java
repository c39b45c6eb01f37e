/*
 * Converts between a CIMD text frame and the indexed field values that BaseConverter keeps through
 * setValue and getValue. Decoding runs setFormattedData, then readHeader for the operation code
 * and package number, then reads tab-separated name:value pairs into a CIMDParameters list, and
 * finally applyParameters copies each recognised pair into an index. Encoding runs
 * getFormattedData, which calls buildParameters to add the indexed values into the shared
 * parameters list and then writes the frame. Both directions share that one list, so anything
 * added with addParameter or left from a decode is also emitted.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public class CIMDConverter extends BaseConverter {

    /* Public constants */

    // SM request operations
    public static final int OPERATION_SM_REQ_LOGIN = 0x01;
    /**
     * Like every operation code here, this value is written in decimal by getFormattedData through
     * padNumber(code, 2). For example 0x01 goes out as "01" and 0x33 as "51".
     */
    public static final int OPERATION_SM_REQ_LOGOUT = 0x02;
    public static final int OPERATION_SM_REQ_SUBMIT_MESSAGE = 0x03;
    public static final int OPERATION_SM_REQ_ENQUIRE_MESSAGE_STATUS = 0x04;
    public static final int OPERATION_SM_REQ_DELIVERY_REQUEST = 0x05;
    public static final int OPERATION_SM_REQ_CANCEL_MESSAGE = 0x06;
    public static final int OPERATION_SM_REQ_SET_MESSAGE = 0x07;
    public static final int OPERATION_SM_REQ_GET_MESSAGE = 0x08;
    public static final int OPERATION_SM_REQ_ALIVE = 0x09;
    // Message Centre Response operations
    public static final int OPERATION_MC_RES_LOGIN = 0x33;
    public static final int OPERATION_MC_RES_LOGOUT = 0x34;
    public static final int OPERATION_MC_RES_SUBMIT_MESSAGE = 0x35;
    public static final int OPERATION_MC_RES_ENQUIRE_MESSAGE_STATUS = 0x36;
    public static final int OPERATION_MC_RES_DELIVERY_REQUEST = 0x37;
    public static final int OPERATION_MC_RES_CANCEL_MESSAGE = 0x38;
    public static final int OPERATION_MC_RES_SET_MESSAGE = 0x3a;
    public static final int OPERATION_MC_RES_GET_MESSAGE = 0x3b;
    public static final int OPERATION_MC_RES_GENERAL_ERROR = 0x62;
    // Message Centre Request operations
    public static final int OPERATION_MC_REQ_DELIVER_MESSAGE = 0x14;
    public static final int OPERATION_MC_REQ_DELIVER_STATUS_REPORT = 0x17;
    // SME Response operations (responses to MC):
    public static final int OPERATION_SME_RES_DELIVER_MESSAGE = 0x46;
    public static final int OPERATION_SME_RES_DELIVER_STATUS_REPORT = 0x49;
    // Message Centre Alive request
    public static final int OPERATION_MC_REQ_ALIVE = 0x28;
    // Alive operation
    public static final int OPERATION_ALIVE = 0x5a;
    // Negative acknowledgement
    public static final int OPERATION_NACK = 0x63;

    // CIMD parameter names
    public static final String PARAM_USER_IDENTITY = "";
    /**
     * setFormattedData reads each parameter name as exactly three bytes and then expects a colon.
     * A name added through addParameter only survives an encode and decode round trip if its bytes
     * have that length.
     */
    public static final String PARAM_PASSWORD = "";
    public static final String PARAM_SUBADDRESS = "";
    public static final String PARAM_WINDOW_SIZE = "";
    
    
    // SMS parameter names
    public static final String PARAM_DESTINATION_ADDRESS = "";
    public static final String PARAM_ORIGINATING_ADDRESS = "";    
    
    public static final String PARAM_DATA_CODING_SCHEME = "";
    public static final String PARAM_USER_DATA_HEADER = "";
    public static final String PARAM_USER_DATA = "";
    public static final String PARAM_USER_DATA_BINARY = "";
    public static final String PARAM_TRANSPORT_TYPE = "";
    public static final String PARAM_MESSAGE_TYPE = "";
    public static final String PARAM_MORE_MESSAGE_TO_SEND = "";
    public static final String PARAM_OPERATION_TIMER = "";
    public static final String PARAM_DIALOGUE_ID = "";
    public static final String PARAM_USSD_PHASE = "";
    public static final String PARAM_SERVICE_CODE = "";
    public static final String PARAM_VALIDITY_PERIOD_RELATIVE = "";
    public static final String PARAM_VALIDITY_PERIOD_ABSOLUTE = "";
    public static final String PARAM_PROTOCOL_IDENTIFIER = "";
    public static final String PARAM_FIRST_DELIVERY_TIME_RELATIVE = "";
    public static final String PARAM_FIRST_DELIVERY_TIME_ABSOLUTE = "";
    public static final String PARAM_REPLY_PATH = "";
    public static final String PARAM_STATUS_REPORT_REQUEST = "";
    public static final String PARAM_CANCEL_ENABLED = "";
    
    // Status report parameter names
    public static final String PARAM_SERVICE_CENTRE_TIME_STAMP = "";
    public static final String PARAM_STATUS_CODE = "";
    public static final String PARAM_STATUS_ERROR_CODE = "";
    public static final String PARAM_DISCHARGE_TIME = "";
    public static final String PARAM_TARIFF_CLASS = "";
    public static final String PARAM_SERVICE_DESCRIPTION = "";
    public static final String PARAM_MESSAGE_COUNT = "";
    public static final String PARAM_PRIORITY = "";
    public static final String PARAM_DELIVERY_REQUEST_MODE = "";
    public static final String PARAM_SERVICE_CENTRE_ADDDRESS = "";
    
    // Alive operation parameters:
    public static final String PARAM_GET_PARAMETER = "";
    public static final String PARAM_MC_TIME = "";
    
    // Operation error parameters
    public static final String PARAM_ERROR_CODE = "";
    public static final String PARAM_ERROR_TEXT = "";

    // Control characters of the CIMD frame
    public static final int NULL = 0x00;
    /**
     * getFormattedData lays out a frame as START_OF_TEXT, the operation code, COLON, the package
     * number and TAB. Then comes name, COLON, value, TAB for each parameter, and the frame ends
     * with END_OF_TEXT. NULL is used only as the first value of the byte variable in the decode
     * loop.
     */
    public static final int START_OF_TEXT = 0x02;
    public static final int END_OF_TEXT = 0x03;
    public static final int TAB = 0x09;
    public static final int COLON = 0x3A;
    
    // Instance variables
    private int operationCode;
    /**
     * Set by readHeader on decode or by the setters. On encode only the last three digits are
     * kept, because padNumber drops leading characters.
     */
    private int packageNumber;

    /**
     * Shared by decode, encode and addParameter. setFormattedData swaps in a freshly decoded list,
     * and buildParameters adds into this same object. Entries therefore stay in the output until a
     * later call with the same name replaces or removes them.
     */
    CIMDParameters parameters = new CIMDParameters(this);
    
    /**
     * Besides the base reset, this drops every parameter. setFormattedData calls it first so a
     * decoded frame does not inherit entries from an earlier message.
     */
    public void reset() {
        super.reset();
        this.parameters = new CIMDParameters(this);
    }

    public static int counter;

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    public int getOperationCode() {
        return operationCode;
    }

    /**
     * Adds a parameter.
     * 
     * @param name
     *            name of the parameter. Must not be <code>null</code>.
     * @param value
     *            value of the parameter. If <code>null</code>, the existing
     *            parameter with the same name is removed.
     */
    public void addParameter(String name, String value) {
        // An existing name keeps its position and has its value replaced. A new name is appended
        // only when both name and value are non-null.
        parameters.addParameter(name, value);
    }

    /**
     * Scans rows in order and returns the value of the first row whose name matches. Rows without
     * a value column are skipped, and null means no such parameter.
     */
    public String getParameter(String name) {
        String[][] parameters = this.parameters.getParameters();        
        for(int i=0;i<parameters.length;i++) {
            if(parameters[i].length > 1 && parameters[i][0].equals(name)) return parameters[i][1];
        }
        return null;        
    }

    /**
     * Decodes the CIMD protocol data into the values of this converter.
     * 
     * @param data
     *            CIMD protocol data.
     */
    public void setFormattedData(byte[] data) {
        // Clears base values and parameters so that fields absent from this frame do not keep
        // older values.
        reset();
        
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            byte[] buffer = new byte[32];
            int len = 0;
            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            do {
               len = stream.read(buffer);
               if(len<=0) break;
               stream2.write(buffer, 0, len);            
            } while(len>0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Parsing reads from its own stream over the original array, starting at its first byte.
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        
        // Parse operation code and package number
        try {
            // If the header cannot be parsed, the method returns before any parameter is read. The
            // list stays the empty one created by reset, but readHeader may already have stored
            // the operation code and package number.
            readHeader(is);
        } catch (Exception e) {
            e.printStackTrace();
            return;
         }
            

         // Read parameters
        CIMDParameters parameters = new CIMDParameters(this);        
        // Each round reads a three-byte name and checks the next byte for a colon. Any other byte
        // ends the loop. For a tail such as "\tABC:xyz\t" then END_OF_TEXT, "ABC" is stored with
        // "xyz". The next read gets only the END_OF_TEXT byte, the colon read returns -1, and the
        // loop stops.
        try {
            do {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] paramName = new byte[3];
                is.read(paramName);
                int colon = is.read();
                if (colon == COLON) {
                    // Read value of the parameter
                    String pName = new String(paramName);
                    int by = NULL;
                    // A value ends at TAB or at the end of the data. If END_OF_TEXT follows a
                    // value with no tab before it, that byte becomes part of the value.
                    while ((by = is.read()) != TAB && by != -1) {
                        bos.write((byte) by);
                    }
                    // The value bytes are turned into text with the platform default charset. A
                    // repeated name in the frame overwrites the earlier value in place.
                    parameters.addParameter(pName, bos.toString());
                } else {
                    break;
                }
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions inside the loop are only printed, so whatever pairs were read before the
        // failure are still installed and applied. An exception thrown by applyParameters is not
        // caught here and leaves this method.
        this.parameters = parameters;
        applyParameters(parameters);
    }

    /**
     * Expects one start byte, which is not checked, then two operation digits, a separator, three
     * package digits and a TAB. When the second byte after the start is already a colon, the code
     * is one digit: STX '5' ':' becomes opStr "05", and no separate separator byte is read.
     * Non-digit fields throw NumberFormatException. A byte other than TAB after the package number
     * throws IllegalArgumentException, but only after both numbers have been stored.
     */
    private void readHeader(InputStream is) throws Exception {
        byte[] start = new byte[1];
        byte[] opStr = new byte[2];
        byte[] packageNumber = new byte[3];
        byte[] separator = new byte[1];
        byte[] tab = new byte[1];
        
        is.read(start);
        is.read(opStr);
        
        if(opStr[1]==COLON) {
            // Colon found in position 2
            byte[] headerStart = new byte[] { start[0], opStr[0], opStr[1] };
            
            // Prints the three raw header bytes for the one-digit case, prefixed by a fixed
            // message.
            System.out.println(CIMDConverter.unscramble("") +  new String(headerStart));
         
            opStr[1] = opStr[0];
            opStr[0] = '0';
        } else {
            // The separator byte is consumed without checking that it is a colon.
            is.read(separator);
        }
        is.read(packageNumber);
        is.read(tab);

        int op = Integer.parseInt(new String(opStr));
        int pack = Integer.parseInt(new String(packageNumber));
        
        this.setPackageNumber(pack);
        this.setOperationCode(op);
       
        if (tab[0] != TAB) {
            throw new IllegalArgumentException(CIMDConverter.unscramble(""));
        }        
    }
    
    /**
     * Formats the message into CIMD protocol format.
     * 
     * @return message in CIMD format.
     */
    public byte[] getFormattedData() {
        // buildParameters adds into the instance list, so calling this method changes what
        // getParameters and getParameter return. For example, operationCode 3 and packageNumber 7
        // give "03" and "007", while packageNumber 1234 gives "234".
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CIMDParameters params = buildParameters();
        String[][] paramValues = params.getParameters();

        String opStr = padNumber(operationCode, 2);
        String packageStr = padNumber(packageNumber, 3);
        
        try {
            baos.write(START_OF_TEXT);
            baos.write(opStr.getBytes());
            baos.write(COLON);
            baos.write(packageStr.getBytes());
            baos.write(TAB);
            for (int i = 0; i < paramValues.length; i++) {
                // addParameter never stores a null name or value, but a list built through the
                // array constructor may contain one, and such rows are left out.
                if(paramValues[i][0]==null || paramValues[i][1]==null) continue;    
                baos.write(paramValues[i][0].getBytes());
                baos.write(COLON);
                baos.write(paramValues[i][1].getBytes());
                baos.write(TAB);
            }
            baos.write(END_OF_TEXT);
            baos.flush();
        } catch (Exception e) {
            // ByteArrayOutputStream.write(byte[]) declares IOException. On an exception a message
            // is printed and whatever bytes were written so far are returned.
            System.out.println(CIMDConverter.unscramble(""));
            e.printStackTrace();
        }
        return baos.toByteArray();
    }
    
    /**
     * Each decoded name is compared against unscrambled constant names, and a matching value goes
     * to its base index. Address parameters with a leading "+" are stored without it and get type
     * 0x91 (145). Otherwise they get 0x81 (129) and are stored unchanged. For example
     * "+358401234567" sets index 3 to "358401234567" and index 2 to "145".
     */
    private void applyParameters(CIMDParameters params) {
        String[][] paramValues = params.getParameters();
        
        // Set SMS & Status reports
        for (int i = 0; i < paramValues.length; i++) {
            // Lists built by addParameter hold no null names, so equals is not reached on null for
            // decoded data.
            String name = paramValues[i][0];
            if (name.equals(unscramble(""))) {
                if(paramValues[i][1]!=null && paramValues[i][1].startsWith("+")) {
                    setValue(3, paramValues[i][1].substring(1));
                    setValue(2, String.valueOf(0x91)); // 145 - International
                } else {
                    setValue(2, String.valueOf(0x81)); // 129 - Local
                    setValue(3, paramValues[i][1]);                
                }
            }
            if (name.equals(unscramble(""))) {
                if(paramValues[i][1]!=null && paramValues[i][1].startsWith("+")) {
                    setValue(5, paramValues[i][1].substring(1));
                    setValue(4, String.valueOf(0x91)); // 145 - International
                } else {
                    setValue(4, String.valueOf(0x81)); // 129 - Local
                    setValue(5, paramValues[i][1]);                
                }
            }            
            if (name.equals(unscramble(""))) {                
                if(paramValues[i][1]!=null && paramValues[i][1].startsWith("+")) {
                    setValue(1, paramValues[i][1].substring(1));
                    setValue(0, String.valueOf(0x91)); // 145 - International
                } else {
                    setValue(1, paramValues[i][1]);                
                    setValue(0, String.valueOf(0x81)); // 129 - Local
                }
            }
            if (name.equals(unscramble(""))) {
                setValue(6, paramValues[i][1]);
            }                
            if (name.equals(unscramble(""))) {
                setValue(7, paramValues[i][1]);
            }
            if (name.equals(unscramble(""))) {
                setValue(8, paramValues[i][1]);
            }                
            if (name.equals(unscramble(""))) {
                setValue(8, paramValues[i][1]);
            }   
            if (name.equals(unscramble(""))) {
                setValue(8, paramValues[i][1]);
            }                   
            if (name.equals(unscramble(""))) {
                setValue(12, paramValues[i][1]);
            }                       
            if (name.equals(unscramble(""))) {
                setValue(14, paramValues[i][1]);
            }            
            if (name.equals(unscramble(""))) {
                setValue(15, paramValues[i][1]);
            }            
            if (name.equals(unscramble(""))) {                                
                setValue(16, paramValues[i][1]);
            }            
            if (name.equals(unscramble(""))) {                                
                setValue(17, paramValues[i][1]);
            }            
            if (name.equals(unscramble(""))) {
                setValue(18, "");
                setValue(19, paramValues[i][1]);
            }             
            if (name.equals(unscramble(""))) {
                setValue(18, "");
                setValue(19, paramValues[i][1]);
            }
            if (name.equals(unscramble(""))) {
                setValue(21, paramValues[i][1]);
            }            
            // Reads the value two decimal digits at a time, parses each pair as a number and
            // passes it to intToHexString with width 8. A trailing odd digit is dropped, so
            // "12345" uses only "12" and "34".
            if (name.equals(unscramble(""))) {
                // Convert each pair of decimal digits to hex
                String encoded = "";
                String s = paramValues[i][1];
                for (int j = 0; j < s.length() - 1; j += 2) {
                    int code = Integer.parseInt(s.substring(j, j + 2));
                    String hexCode = intToHexString(code, 8);
                    encoded += hexCode;
                }
                setValue(23, encoded);
            }            
            if (name.equals(unscramble(""))) {                
                // A value that is not a decimal integer throws NumberFormatException. Nothing in
                // applyParameters or setFormattedData catches it, so it reaches the caller.
                String code = intToHexString(Integer.parseInt(paramValues[i][1]), 8);
                setValue(22, code);
            }            
            if (name.equals(unscramble(""))) {
                setValue(24, paramValues[i][1]);
            }                
            if (name.equals(unscramble(""))) {
                // As above, a non-numeric value here throws out of setFormattedData.
                String code = intToHexString(Integer.parseInt(paramValues[i][1]), 8);
                setValue(25, code);
            }                       
            if (name.equals(unscramble(""))) {
                setValue(26, paramValues[i][1]);
            }                
            if (name.equals(unscramble(""))) {
                // The value goes through encodeHexNumberString and then decodeTimeStampField
                // before being stored at index 20.
                String hex = encodeHexNumberString(paramValues[i][1]);
                // Pad the end up to length 14
                int j = hex.length();
                while (j < 14) {
                    hex += "";
                    j++;
                }
                setValue(20, decodeTimeStampField(hex));
            }
        }
    }
    
    public String[][] getParameters() {
        // Returns the list's internal array rather than a copy. It holds only the entries added so
        // far, so values from the base fields appear only after getFormattedData has run.
        return parameters.getParameters();
    }
    
    /**
     * Adds the values of this message to the CIMD parameters.
     * 
     * @return the CIMD parameters for this message.
     */
    private CIMDParameters buildParameters() {
        // Adds into the shared instance list instead of a new one. Calling getFormattedData again
        // therefore replaces the same names in place and adds no duplicates. A null value adds
        // nothing. For most indices from 10 on, an empty string adds nothing either.
        String value;
        int timeStampType;

            // Addresses
            value = getDestinationAddress();
            if (value != null) {
                parameters.addParameter(unscramble(""), value);
            }      
            value = getOriginatingAddress();
            if (value != null) {
                parameters.addParameter(unscramble(""), value);
            }
            // SMSC address
            value = getSMSCAddress();
            if (value != null) {
                parameters.addParameter(unscramble(""), value);
            }
            
            // Data coding scheme (decides how the message is added)
            value = getValue(6);
            int dcs = 0;
            if (value != null) {
                parameters.addParameter(unscramble(""), value);
                dcs = decodeDataCodingScheme(value)[0];
            }
            value = getValue(7);
            if (value != null) {
                parameters.addParameter(unscramble(""), value);
            }
            // Message
            value = getValue(8);            
            if(dcs==0) {
                if(value!=null) parameters.addParameter(unscramble(""), value);                
            } else {
                if(value!=null) parameters.addParameter(unscramble(""), value);                
            }
            value = getValue(10);
            if(value!=null && value.length()>0) {
                parameters.addParameter(unscramble(""), value);
            }
            value = getValue(12);
            if(value!=null && value.length()>0) {
                parameters.addParameter(unscramble(""), value);
            }
            value = getValue(14);
            if(value!=null && value.length()>0) {
                parameters.addParameter(unscramble(""), value);                
            }            
            value = getValue(15);
            if(value!=null && value.length()>0) {
                parameters.addParameter(unscramble(""), value);
            }
            value = getValue(16);
            if(value!=null && value.length()>0) {
                parameters.addParameter(unscramble(""), value);
            }
            value = getValue(17);
            if(value!=null && value.length()>0) {
                parameters.addParameter(unscramble(""), value);
            }
            // Type and value of a time field
            value = getValue(18);
            // Index 18 chooses the form of the time in index 19. Type 2 writes a relative value as
            // three digits, so 5 becomes "005". Type 3 converts each two-character piece with
            // hexBytesToInt and writes it as two decimal digits. Any other type adds nothing. A
            // non-numeric index 18 throws NumberFormatException, which is not caught here.
            String timeValue = getValue(19);
            if(value!=null && timeValue!=null && timeValue.length()>0) {            
                timeStampType = Integer.parseInt(value);
                switch(timeStampType) {
                case 2:
                    int validityPeriod = Integer.parseInt(timeValue);
                    parameters.addParameter(unscramble(""), padNumber(validityPeriod, 3));
                    break;
                case 3:
                    String digitPairs = "";
                    for (int j = 0; j < timeValue.length() - 1; j += 2) {
                        int digits = hexBytesToInt(timeValue.substring(j, j + 2).getBytes());
                        digitPairs += padNumber(digits, 2);
                    }
                    parameters.addParameter(unscramble(""), digitPairs);
                    break;
                }
            }
            value = getValue(21);
            if(value!=null && value.length()>0) {
                // Written as exactly three digits, so 7 becomes "007" and 1234 becomes "234".
                parameters.addParameter(unscramble(""), padNumber(Integer.parseInt(value), 3));
            }
            // Numeric value, or else digit pairs
            value = getValue(22);
            // Only one of the two is written. A non-empty numeric index 22 wins, and index 23 is
            // used only when 22 is null or empty. Each two-character piece of 23 is then converted
            // and padded to two digits, and an empty result is not added.
            timeValue = getValue(23);
            if(value!=null && value.length()>0) {
                parameters.addParameter(unscramble(""), padNumber(Integer.parseInt(value), 3));
            } else if(timeValue!=null && timeValue.length()>0) {
                String code = "";
                for (int j = 0; j < timeValue.length() - 1; j += 2) {
                    int digits = hexBytesToInt(timeValue.substring(j, j + 2).getBytes());
                    code += padNumber(digits, 2);
                }
                if(code.length()>0) {
                    parameters.addParameter(unscramble(""), code);                            
                }
            }
            value = getValue(24);
            if(value!=null && value.length()>0) {
                // Width 1 keeps only the last decimal digit, so 12 is written as "2".
                value = padNumber(Integer.parseInt(value), 1);        
                parameters.addParameter(unscramble(""), value);
            }
            value = getValue(25);
            if(value!=null && value.length()>0) {                
                // The text is read with hexBytesToInt and written as three decimal digits.
                value = padNumber(hexBytesToInt(value.getBytes()), 3);
                parameters.addParameter(unscramble(""), value);
            }            
            value = getValue(26);
            if(value!=null && value.length()>0) {
                // Like index 24, only the last decimal digit of the converted number is kept.
                int id = hexBytesToInt(value.getBytes());
                value = padNumber(id, 1);
                parameters.addParameter(unscramble(""), value);
            }
            
            
            // Time stamp is added last
            value = getValue(20);
            // The time stamp is added after all other parameters. It is converted with
            // encodeTimeStampField and decodeHexNumberString and cut to at most 12 characters. If
            // either conversion throws, the error is printed and the parameter is left out.
            if(value!=null && value.length()>0) {
                try {                
                    value = decodeHexNumberString(encodeTimeStampField(value));
                    if(value.length()>12) value=value.substring(0, 12);
                    parameters.addParameter(unscramble(""), value);
                } catch(Exception e) {e.printStackTrace();}
            }
            
        // This is the instance list itself, now holding both earlier entries and those added
        // above.
        return parameters;
    }
    
    /**
     * Returns exactly length characters for non-negative numbers. Shorter numbers get leading
     * zeros and longer ones lose leading digits. For example (7, 3) gives "007" and (1234, 3)
     * gives "234".
     */
    private String padNumber(int number, int length) {
        String padded = String.valueOf(number);
        int digits = padded.length();
        if(digits<length) {
            for(int i=digits;i<length;i++) 
                padded = "0"+padded;
        }
        if(digits>length) {
            for(int i=digits;i>length;i--)
                padded = padded.substring(1);
        }
        return padded;
    }

    private String convertPairs(String s) {
        String string = "";
        for (int j = 0; j < s.length() - 1; j += 2) {
            int digits = hexBytesToInt(s.substring(j, j + 2).getBytes());
            string += padNumber(digits, 3);
        }
        return string;        
    }
    
    // XOR each character with a five-byte repeating key
    private static String unscramble(String text) {
        // Applying this method twice returns the original text, because each character is XORed
        // with the same key character as before. Empty input returns an empty string at once.
        char[] character = text.toCharArray();
        if (character.length == 0) return "";
        int len = character.length;
        int i = 0;
        do {
            // The key character depends only on the position modulo 5, so characters 0 and 5 use
            // the same one.
            character[i] = (char)(character[i] ^ (i%5 == 0 ? '$' : i%5 == 1 ? 2 : i%5 == 2 ? 'd' : i%5 == 3 ? '{' : 'o'));
            i++;
        } while (i < len);
        return new String(character);
    }    

    /**
     * Holds parameters as an ordered array of {name, value} rows. getFormattedData writes them in
     * that order, and names that are already present keep their position when updated.
     */
    public static class CIMDParameters {
        private String[][] values;

        private final CIMDConverter converter;

        public CIMDParameters(CIMDConverter converter) {
            this.converter = converter;
            // Starts with no rows, and the first non-null pair is handled by its own branch in
            // addParameter.
            this.values = new String[0][0];
        }

        public CIMDParameters(CIMDConverter converter, String[][] values) {
            this.converter = converter;
            // Keeps the given array as it is. Its rows may hold nulls, which getFormattedData
            // skips.
            this.values = values;
        }

        /**
         * On an empty list, a null name or value is ignored. If a row with the same name exists, a
         * null value removes that row and any other value replaces it. Otherwise the pair is
         * appended only when both parts are non-null. For example, rows [A, B] with (A, null)
         * become [B], and (C, "1") then gives [B, C].
         */
        public void addParameter(String name, String value) {
            if(values.length==0) {
                if(name==null || value==null)
                    return;
                values = new String[1][2];
                values[0][0] = name;
                values[0][1] = value;
                return;
            }
            for(int i=0;i<values.length;i++) {
                if(values[i][0]!=null && values[i][0].equals(name)) {                
                    if(value==null) {                    
                        Vector vector = new Vector();
                        // The kept rows are gathered in their original order and copied into an
                        // array one row shorter than before.
                        for(int j=0;j<values.length;j++) if(j!=i) vector.add(values[j]);                    
                        String[][] values2 = new String[vector.size()][2];
                        vector.copyInto(values2);    
                        values = values2;
                        return;
                    } else {
                        values[i][0] = name;
                        values[i][1] = value;
                        return;
                    }                
                }
            }
            if(name!=null && value!=null) {
                String[][] values2 = new String[values.length + 1][2];
                System.arraycopy(values, 0, values2, 0, values.length);
                values2[values.length][0] = name;
                values2[values.length][1] = value;
                values = values2;
            }    
        }
        
        public String[][] getParameters() {
            // Returns the internal array, so callers that change a row also change this list.
            return values;
        }
    }
}
