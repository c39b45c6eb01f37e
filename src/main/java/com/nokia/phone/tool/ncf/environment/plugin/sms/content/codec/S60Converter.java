package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class for converting byte based formatted data -> human readable data
 * and by reversing this. All formatted data is in hex (text).
 */
public class S60Converter extends PDUConverter {
    
    /**
     * Method for parsing String encoded PDU ot hex array.
     */
    public void setFormattedData(byte[] data) {
        String value = toHexString(data);
        
    	// start parsing using ByteArrayInputStream    	
    	ByteArrayInputStream input = new ByteArrayInputStream(value.getBytes());
    	try {
    	    byte[] b = new byte[8];
    	    byte[] b16 = new byte[16];
    	    
    	    input.read(b);
    	    int apduLength = Integer.parseInt(new String(b), 16);
    	    input.read(b);
    	    int centreNumberLength = Integer.parseInt(new String(b), 16);
    	    input.read(b);
    	    int firstOctet = Integer.parseInt(new String(b), 16);
    	    input.read(b16);
    	    
    	    System.arraycopy(b16, 2, new byte[14], 0, 14);
    	    
    	    // throw away destination address length (2 chars = [01-02]), if
    	    // someone had more than 99 characters to dial, sorry ...
    	    readHexByte(input);
    	    
    	    // address type (2 chars = [03]), but from SMS, beginning is '+', so beginning is '91' (international)
    	    String address = readText(input);
    	    if(address.startsWith("+")) {
    	        setValue(4,
    	                String.valueOf(145));
    	        setValue(5,
    	                address.substring(1));
    	    } else {
    	        setValue(4,
    	                String.valueOf(129));
    	        setValue(5, address);
    	    }
    	    
    	    // throw away ProtocolId (2 characters [05])
    	    readHexByte(input);
    	    int protocol = 0x00;
    	    setValue(11, String.valueOf(protocol));
    	    
    	    // throw away originating address length (plus the string address type,
    	    // with s60 I don't know if this is a length in characters or octets)
    	    // how to do this? If it is 05 then it is octets, else it is characters (not indexes)
    	    readHexByte(input);
    	    address = readText(input);
    	    if(address.startsWith("+")) {
    	        setValue(2,
    	                String.valueOf(145));
    	        setValue(3,
    	                address.substring(1));
    	    } else {
    	        setValue(2,
    	                String.valueOf(129));
    	        setValue(3, address);
    	    }
    	    
    	    // SM-TL potocol ID (01[PPP]) 2 characters
    	    int pid = readHexByte(input);
    	    setValue(21, String.valueOf(pid));
    	    
    	    // Data coding scheme
    	    int dcs = readHexByte(input);
    	    int[] msgClass = decodeDataCodingScheme(
    	            String.valueOf(dcs));    	    
    	    setValue(6, String.valueOf(dcs));
    	    
    	    // SM-TL TimeStamp
    	    setValue(19, readValidity(input, protocol >> 3 & 3));
    	    
    	    // skip ahead until the byte sequence 0x05 0x12 has been read
    	    int ts = readHexByte(input);
    	    
    	    int value1 = -1;
    	    while((value1 = readHexByte(input)) != 18 || ts != 5) {
    	        ts = value1;
    	    }
            
    	    // part number
    	    byte[] i = new byte[4];
    	    input.read(i);
    	    int numberOfParts = hexBytesToInt(i);
    	    
    	    // actual part number
    	    input.read(i);
    	    int partNumber = hexBytesToInt(i);
    	    
    	    // add user data header to object
            UDHObject udhObject = new UDHObject();
            udhObject.addElementData(UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT,
                    new int[] { 
                    numberOfParts, partNumber 
                    });
            setValue(7, encodeUDH(udhObject));
    	    
    	    // throw away one octet [01]
    	    readHexByte(input);
    	    
    	    // number of next octets
    	    int bytesLeft = readHexByte(input);
    	    bytesLeft = (bytesLeft-1) * 2 - 1;
    	    
    	    // throw away characters - the rest of UD-Header
    	    if(bytesLeft > 0) {
    	        i = new byte[bytesLeft+bytesLeft];
    	        input.read(i);
    	    }
    	    
	   	    // length of the user data part of sms
    	    int len = readHexByte(input);
    	    readHexByte(input); // [MTI] == ??? (ASCII)
    	    value1 = readHexByte(input); // [ORGN] Source network = GSM (ASCII)
    	    value1 = readHexByte(input); // [SMST] Type of SMS-DELIVER or SMS-SUBMIT = SMS-DELIVER (ASCII)
    	    
    	    address = "";
    	    for(int j = 0; j < len*2; j++) {
    	        // new char, length * 2 because of encoding
    	        char c = (char) readHexByte(input);
    	        
    	        // only first and every second character is in hex format
    	        // other is just a random garbage
    	        if(j % 2 == 0) {
        	        address += c;
        	    }
    	    }
    	    
    	    if(msgClass[0] == 0) {
    	        setValue(8, address);
    	    } else {
    	        // this value is in ASCII
    	        setValue(8, toHexString(address.getBytes()));
    	    }
    	    
    	} catch(Exception ex) {
    	    ex.printStackTrace();
    	}
    }

    /**
     * Returns formatted data
     */
    public byte[] getFormattedData() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        
        try {
            // write static data
            data.write(xorDecode("").getBytes());
            data.write(xorDecode("").getBytes());
            
            // apdu length
            String valueStr = getValue(27);
            int lengthValue = 0;
            if(valueStr != null) {
                lengthValue = Integer.parseInt(valueStr);
            }
            String apduLengthStr = intToHexString(lengthValue, 8);
            apduLengthStr += xorDecode("");
            data.write(apduLengthStr.getBytes());
                    
            // centre number, type of number and service description (null)
            data.write(xorDecode("").getBytes());
            data.write(intToHexString(2, 8).getBytes());
                 
            // originating address
            writeAddress(data, getOriginatingAddress());
            
            // protocol identifier
            valueStr = getValue(11);
            if(valueStr == null) {
                valueStr = String.valueOf((int) 'U');
            }
            data.write(intToHexString(
                    Integer.parseInt(valueStr), 8).getBytes());
            data.write(xorDecode("").getBytes());
            
            // destination address
            writeAddress(data, getDestinationAddress());
            
            // pid
            valueStr = getValue(21);
            int pid = 0x00;
            if(valueStr != null) {
                pid = Integer.parseInt(valueStr);
            }
            data.write(intToHexString(pid, 8).getBytes());
            
            // data coding scheme
            valueStr = getValue(6);
            if(valueStr == null) {
                valueStr = xorDecode("");
            }
            int[] dcs = decodeDataCodingScheme(valueStr);
            data.write(intToHexString(
                    Integer.parseInt(valueStr), 8).getBytes());
            
            // validity period
            int validityPeriod = 0xA0;
            data.write(intToHexString(validityPeriod, 8).getBytes());
            
            String tmp = xorDecode("");
            // reference number & size of message
            UDHObject udhObject = decodeUDH(getValue(
                    7));
            int[] values = udhObject.getElements(UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT);
            
            int numberOfParts = 0;
            int partNumber = 0;
            if(values.length > 1) {
                numberOfParts = values[0];
                partNumber = values[1];
            }
            
            tmp += intToHexString(numberOfParts, 16);
            tmp += intToHexString(partNumber, 16);
            data.write((tmp + xorDecode("")).getBytes());            
            
            // write message
            String message = getValue(8);
                        
            if(dcs[0] == 0) {
                data.write(intToHexString(message.length(), 8).getBytes());
                data.write(xorDecode("").getBytes());
                
                // message length and message
                for(int i = 0; i < message.length(); i++) {
	                String str = new String(intToHexString(
	                        (int) message.charAt(i), 8));
	                data.write(str.getBytes());
	                data.write(xorDecode("").getBytes());
                }
            } else {
                String str = new String(fromHexString(message));
                data.write(intToHexString(str.length(), 8).getBytes());
                data.write(xorDecode("").getBytes());
                
                for(int i = 0; i < str.length(); i++) {
                    int value = (int) str.charAt(i);
                    // write cut bytes
                    data.write(intToHexString(value, 8).getBytes());
                    data.write(xorDecode("").getBytes());
                }
            }
        } catch(Exception ex) {
            throw new IllegalArgumentException("the message can't be written: " + ex, ex);
        }
        
        byte[] messageArray = fromHexString(new String(data.toByteArray()));
        return messageArray;
    }
    
    private String readText(InputStream input) {
        String address = "";
        try {
            // address type
            readHexByte(input);
            // length
            int length = readHexByte(input) / 4;
            for(int i = 0; i < length; i++) {
                address += (char) readHexByte(input);
            }
        } catch(Exception ex) { }
        return address;
    }
    
    private void writeAddress(OutputStream output, String address) {
        try {
            int type = address.startsWith("+") ? 145 : 129;
            int length = address.length() * 4;
            
            output.write(intToHexString(type, 8).getBytes());
            output.write(intToHexString(length, 8).getBytes());
            for(int i = 0; i < address.length(); i++) {
                output.write(intToHexString(address.charAt(i), 8).getBytes());
            }
        } catch(Exception ex) { }
    }

    // string encoding/decoding :)    
    private static String xorDecode(String str) {
        char chars[] = str.toCharArray();
        if (chars.length == 0) return "";
        int len = chars.length;
        int i = 0;
        do {
            chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 115 : 68 : 98 : 70 : 122;
            i++;
        } while(i < len);
        return new String(chars);
    }
}
