/*
 * Holds the information elements of an SMS user data header as two parallel arrays: a type code at
 * each index, and the int values for that type at the same index. Elements are added or replaced
 * through addElementData and read back by index, by type or as whole arrays. getStringPresentation
 * turns each element into one line by choosing a label from its type code, testing the exact codes
 * first and then the code ranges, and appending the element's values. Labels pass through
 * decodeString, a private XOR routine.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

/**
 * Class to hold UDH-objects used in SMS messages. Each UDH object
 * consists of an array of information element types and, for each
 * type, an array of data belonging to that element.
 */

public class UDHObject {

	// information element codes
	public static final int UDH_INFORMATION_ELEMENT_CONCENTRATED_8_BIT = 0x00;
	public static final int UDH_INFORMATION_ELEMENT_SPECIAL_SMS_MESSAGE = 0x01;
	public static final int UDH_INFORMATION_ELEMENT_RESERVED = 0x02;
	public static final int UDH_INFORMATION_ELEMENT_VALUE_NOT_USED = 0x03;
    public static final int UDH_INFORMATION_ELEMENT_APPLICATION_PORT_8_BIT = 0x04;
    public static final int UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT = 0x05;
	public static final int UDH_INFORMATION_ELEMENT_SMSC_CONTROL_PARAMETERS = 0x06;
	public static final int UDH_INFORMATION_ELEMENT_UDH_SOURCE_INDICATOR = 0x07;
	public static final int UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT = 0x08;
	public static final int UDH_INFORMATION_ELEMENT_WIRELESS_CONTROL_MESSAGE_PROTOCOL = 0x09;
	
	// Range codes. Each range extends up to the start of the next one.
	public static final int UDH_INFORMATION_ELEMENT_RANGE_1_RESERVED_FUTURE = 0x0A;
	public static final int UDH_INFORMATION_ELEMENT_RANGE_2_SIM_TOOLKIT_SECURITY_HEADERS = 0x70;
	public static final int UDH_INFORMATION_ELEMENT_RANGE_3_SME_TO_SME_SPECIFIC_USE = 0x80;
	public static final int UDH_INFORMATION_ELEMENT_RANGE_4_RESERVER_FOR_FUTURE_USE = 0xA0;
	public static final int UDH_INFORMATION_ELEMENT_RANGE_5_SC_SPECIFIC_USE = 0xC0;
	/**
	 * Range 6 has no upper bound constant, so getStringPresentation puts every code from 0xE0
	 * upward into it.
	 */
	public static final int UDH_INFORMATION_ELEMENT_RANGE_6_RESERVED_FOR_FUTURE_USE = 0xE0;

	/**
	 * Parallel to elementData: index i of both arrays describes the same element, and
	 * addElementData grows both arrays together so their lengths stay equal.
	 */
	private int[] elementTypes;
	private int[][] elementData;

	public static boolean verbose = false;

	/**
	 * Starts with no elements, so getType returns -1 and getElements returns an empty array until
	 * addElementData is called.
	 */
	public UDHObject () {
		this.elementData = new int[0][0];
		this.elementTypes = new int[0];
	}

	/**
	 * Stores the given arrays as they are; they must have equal lengths with matching indexes,
	 * since every method pairs elementTypes[i] with elementData[i].
	 */
	public UDHObject (int[] elementTypes, int[][] elementData) {
		this.elementTypes = elementTypes;
		this.elementData = elementData;
	}

	/**
	 * Replaces the data of the first element with this type; only when no element has the type
	 * does it grow both arrays by one and put the new element last.
	 */
	public void addElementData (int type, int[] data) {
	    for(int i=0;i<elementTypes.length;i++) {
	        if (elementTypes[i]==type) {
	            elementData[i] = data;
	            return;
	        }
	    }
	    // Not found, append
	    int[] tmpArray = new int[elementTypes.length + 1];
	    // Copying into a new array one longer keeps earlier indexes unchanged, e.g. types {0x00,
	    // 0x05} plus 0x08 gives {0x00, 0x05, 0x08}, with the new data at index 2.
	    System.arraycopy(elementTypes,0,tmpArray,0,elementTypes.length);
	    tmpArray[elementTypes.length] = type;
	    elementTypes = tmpArray;
	    int[][] tmpDataArray = new int[elementData.length + 1][0];
	    System.arraycopy(elementData,0,tmpDataArray,0,elementData.length);
	    tmpDataArray[elementData.length] = data;
	    elementData = tmpDataArray;
	}
	
	/**
	 * Returns -1 instead of throwing when the index is outside 0 to length-1; with two elements,
	 * getType(2) gives -1.
	 */
	public int getType(int index) {
	    if (index>=0 && index<elementTypes.length)
	        return elementTypes[index];
	    return -1;
	}
	
	public int[] getTypeData() {
		// Clone to prevent modifications to the internal data
		return elementTypes.clone();
	}

	/**
	 * Returns the array this object holds, so changes made to it change the stored element data.
	 */
	public int[][] getElementData() {
		return elementData;
	}

	/**
	 * Returns the data of the first element with this type, or a new empty array when none
	 * matches.
	 */
	public int[] getElements(int type) {
		for(int i=0;i<elementTypes.length;i++) {
			if (elementTypes[i]==type)
				return elementData[i];
		}
		return new int[0];
	}

    /**
     * Builds one line per element in index order: a label picked from the type code, then the
     * element's values joined with a separator placed only between values, then a newline.
     */
    public String getStringPresentation() {
        String result="";
        int[] type = getTypeData(); 
        int[][] data = getElementData(); 
        for (int i=0;i<type.length;i++) {
            String ret = "";
            String retData = "";
            // Exact codes are tested before the ranges, and 0x00 to 0x09 each have their own
            // branch; a code such as 0x75 fails them all and lands in the second range, since 0x70
            // <= 0x75 < 0x80.
            if (type[i]==UDH_INFORMATION_ELEMENT_CONCENTRATED_8_BIT || type[i]==UDH_INFORMATION_ELEMENT_CONCENTRATED_16_BIT) 
                ret = (type[i]==UDH_INFORMATION_ELEMENT_CONCENTRATED_8_BIT)?
                          decodeString(""):decodeString("");
            else if (type[i]==UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT || type[i]==UDH_INFORMATION_ELEMENT_APPLICATION_PORT_8_BIT)
                ret = (type[i]==UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT)?
                          decodeString(""):decodeString("");
            else if (type[i]==UDH_INFORMATION_ELEMENT_SMSC_CONTROL_PARAMETERS)
                ret = decodeString("");
            else if (type[i]==UDH_INFORMATION_ELEMENT_SPECIAL_SMS_MESSAGE)
                ret = decodeString("");
            else if (type[i]==UDH_INFORMATION_ELEMENT_UDH_SOURCE_INDICATOR)
                ret = decodeString("");
            else if (type[i]==UDH_INFORMATION_ELEMENT_VALUE_NOT_USED)
                ret = decodeString("");
            else if (type[i]==UDH_INFORMATION_ELEMENT_WIRELESS_CONTROL_MESSAGE_PROTOCOL)
                ret = decodeString("");
            else if (type[i]==UDH_INFORMATION_ELEMENT_RESERVED)
                ret = decodeString("");
            else if (type[i]>=UDH_INFORMATION_ELEMENT_RANGE_1_RESERVED_FUTURE && type[i]<UDH_INFORMATION_ELEMENT_RANGE_2_SIM_TOOLKIT_SECURITY_HEADERS)
                ret = decodeString(""); 
            else if (type[i]>=UDH_INFORMATION_ELEMENT_RANGE_2_SIM_TOOLKIT_SECURITY_HEADERS && type[i]<UDH_INFORMATION_ELEMENT_RANGE_3_SME_TO_SME_SPECIFIC_USE)
                ret = decodeString(""); 
            else if (type[i]>=UDH_INFORMATION_ELEMENT_RANGE_3_SME_TO_SME_SPECIFIC_USE && type[i]<UDH_INFORMATION_ELEMENT_RANGE_4_RESERVER_FOR_FUTURE_USE)
                ret = decodeString(""); 
            else if (type[i]>=UDH_INFORMATION_ELEMENT_RANGE_4_RESERVER_FOR_FUTURE_USE && type[i]<UDH_INFORMATION_ELEMENT_RANGE_5_SC_SPECIFIC_USE)
                ret = decodeString(""); 
            else if (type[i]>=UDH_INFORMATION_ELEMENT_RANGE_5_SC_SPECIFIC_USE && type[i]<UDH_INFORMATION_ELEMENT_RANGE_6_RESERVED_FOR_FUTURE_USE)
                ret = decodeString(""); 
            else if (type[i]>=UDH_INFORMATION_ELEMENT_RANGE_6_RESERVED_FOR_FUTURE_USE)
                ret = decodeString(""); 
            // When no branch matches, as for a negative type code, ret keeps its initial value and
            // the values are still appended.
            for (int j=0;j<data[i].length;j++) {
                retData += data[i][j];
                if (j<data[i].length-1)
                    retData += "";
            }
            // Every element, including the last, ends with a newline, so an object with no
            // elements yields an empty result.
            result = result + ret + retData + "\n";
        }
        return result;
    }
    
    /**
     * XORs each character with one of five keys chosen by its position modulo 5, so position 7
     * uses the same key as position 2; applying it twice gives back the input.
     */
    private static String decodeString(String inputString) {
        char[] inputArray= inputString.toCharArray();
        // The do-while body runs before its test, so without this check a zero-length input would
        // fail on inputArray[0].
        if (inputArray.length == 0) return "";
        int index = 0;
        // Each character is XORed with a key cycling every five positions
        do {
            int key;
            switch (index%5){
                case 0:key = 0x26;break;
                case 1:key = 0x19;break;
                case 2:key = 0x4B;break;
                case 3:key = 0x1C;break;
                default:key = 0x3F;break;
            }
            inputArray[index] = (char) (inputArray[index] ^ key);
            index++;
        } while (index<inputArray.length);
        String output = new String(inputArray);
         
        return output;
    }
}
