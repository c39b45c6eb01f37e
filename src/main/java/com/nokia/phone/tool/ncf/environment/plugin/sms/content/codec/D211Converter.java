/*
 * Maps a fixed-position String array to and from the PDU converter's stored values, where slot 6
 * holds a decimal data coding scheme, slot 7 a user data header and slot 8 the body. setData reads
 * seven entries and stores the message kind, coding and body. getData returns a six-entry array in
 * a different order: type, coding, address, port, header and body. The header helpers decode slot
 * 7 and return the first matching concatenation or port element.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

/**
 * Data converter for D211 messages.
 */
public class D211Converter extends PDUConverter
{

  /**
   * Needs at least seven entries; the decimal coding in entry 4 is replaced with 0, 4 or 8 when
   * the type matches one of the three type markers.
   */
  public void setData(String[] data)
  {
    String type = data[0];
    String to = data[1];
    String messageType = data[2];
    String port = data[3];
    String dataCoding = data[4];
    String concatenation = data[5];
    String body = data[6];

    int dcs = 0;

    if (dataCoding != null)
    {
      dcs = Integer.parseInt(dataCoding);
    }

    if (type != null)
    {
      if (type.equals(decodeString("")))
      {
        dcs = 0;
      }
      else if (type.equals(decodeString("")))
      {
        dcs = 4;
      }
      else if (type.equals(decodeString("")))
      {
        dcs = 8;
      }
    }

    // a message the card received: SMS-DELIVER
    setValue(11, "0");
    // The coding is stored as decimal text, which getType and getDataCodingScheme later parse with
    // Integer.parseInt.
    setValue(6, String.valueOf(dcs));
    setValue(8, body);
  }

  public String[] getData()
  {
    String type = getType();
    String port = getApplicationPort();
    // Ports above 255 are formatted with width 16 and others with width 8; for example, 2948 uses
    // 16 and 80 uses 8.
    if (port != null)
    {
      int intValue = Integer.parseInt(port);
      if (intValue > 255)
        port = intToHexString(intValue, 16);
      else
        port = intToHexString(intValue, 8);
    }

    String udh = getValue(7);
    String body = getValue(8);
    String dataCoding = getValue(6);
    String to = getDestinationAddress();
    int concatenation = -1;
    if (dataCoding != null)
    {
      int dataCodingInt = Integer.parseInt(dataCoding);
    }
    return new String[] {type, dataCoding, to, port, udh, body};
  }

  /**
   * Returns the values of the first concatenation element (type 8 or 0), or an empty array when
   * there is no header or no such element.
   */
  public int[] getConcatenation()
  {
    int[] result = new int[0];

    String udh = getValue(7);
    if (udh != null)
    {
      UDHObject udhObj = decodeUDH(udh);
      int[] typeData = udhObj.getTypeData();
      int[][] elementData = udhObj.getElementData();
      for (int i = 0; i < typeData.length; i++)
      {
        if (typeData[i] == 8 || typeData[i] == 0)
        {
          result = elementData[i];
          break;
        }
      }
    }
    return result;
  }

  /**
   * Returns the destination port, the element's first value, of the first port element (type 5 or
   * 4) as decimal text, or null when there is none.
   */
  public String getApplicationPort()
  {
    String result = null;

    String udh = getValue(7);
    if (udh != null)
    {
      UDHObject udhObj = decodeUDH(udh);
      int[] typeData = udhObj.getTypeData();
      int[][] elementData = udhObj.getElementData();
      for (int i = 0; i < typeData.length; i++)
      {
        if (typeData[i] == 5 || typeData[i] == 4)
        {
          result = String.valueOf(elementData[i][0]);
          break;
        }
      }
    }
    return result;
  }

  /**
   * Returns -1 both when slot 6 is unset and when it is not a decimal number.
   */
  public int getDataCodingScheme()
  {
    String dataCoding;
    dataCoding = getValue(6);
    if (dataCoding == null)
      return -1;

    int dataCodingInt;
    try
    {
      dataCodingInt = Integer.parseInt(dataCoding);
    }
    catch (Exception e)
    {
      dataCodingInt = -1;
    }
    return dataCodingInt;
  }

  public String getType()
  {
    String dataCoding;
    dataCoding = getValue(6);
    if (dataCoding == null)
      return decodeString("");

    // Unlike getDataCodingScheme, a non-numeric coding throws NumberFormatException here.
    int dataCodingInt = Integer.parseInt(dataCoding);

    String type;
    // Bits 2–3 select the type: 0, 1 and 2 each have their own marker, and 3 falls to the last
    // branch.
    if (((dataCodingInt >> 2) & 0x03) == 0)
      type = decodeString("");
    else if (((dataCodingInt >> 2) & 0x03) == 1)
      type = decodeString("");
    else if (((dataCodingInt >> 2) & 0x03) == 2)
      type = decodeString("");
    else
      type = decodeString("");

    return type;
  }

  public static final String MESSAGE_TYPE_7_BIT = "";
  public static final String MESSAGE_TYPE_8_BIT = "";
  public static final String MESSAGE_TYPE_16_BIT = "";

  public static boolean verbose = false;

  /**
   * Returns empty input unchanged; otherwise each char is XORed with one of five constants chosen
   * by position modulo 5.
   */
  private static String decodeString(String arg)
  {
    char[] array = arg.toCharArray();
    if (array.length == 0) return "";
    for (int index = 0, length = array.length; index < length || index == 0; index += 1)
    {
      switch (index % 5)
      {
      case 0: array[index] ^= 0x79; break;
      case 1: array[index] ^= 0x1C; break;
      case 2: array[index] ^= 0x6D; break;
      case 3: array[index] ^= 0x18; break;
      default: array[index] ^= 0x70;
      }
    }
    return new String(array);
  }
}
