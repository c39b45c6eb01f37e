/*
 * Converts between the converter's stored SMS values (slots 3, 5, 6, 7, 8 and 20) and a line-based
 * text file of key=value lines. getFormattedData reads those slots, takes port and concatenation
 * data out of the decoded user data header, and writes one line per keyTable entry in table order.
 * setFormattedData goes the other way: it parses the bytes with the inner SMSFile, joins a message
 * body that spans several lines, and writes the address, data coding, body and a rebuilt user data
 * header back into the slots. The static key indices tie each field to its keyTable position, and
 * both directions rely on that shared order.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ConceptSMSConverter extends BaseConverter
{
  /**
   * Indices into keyTable; each one picks the line that holds a given field, so changing one moves
   * that field in both output and parsing.
   */
  protected static int destinationKey = 0;
  protected static int originatingKey = 1;
  protected static int dcsKey = 3;
  protected static int udhKey = 4;
  protected static int messageBodyKey = 5;
  protected static int contentKey = 6;
  protected static int flagsKey = 9;
  protected static int extraKey = 16;
  /**
   * Key names in file order; getFormattedData emits one line per entry, including entries that no
   * index refers to, which are written with an empty value.
   */
  private static final String[] keyTable = {
    decodeString(""), /* destinationKey */
    decodeString(""), /* originatingKey */
    decodeString(""),
    decodeString(""), /* dcsKey */
    decodeString(""), /* udhKey */
    decodeString(""), /* messageBodyKey */
    decodeString(""), /* contentKey */
    decodeString(""),
    decodeString(""),
    decodeString(""), /* flagsKey */
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""), /* extraKey */
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString(""),
  };

public ConceptSMSConverter()
  {
  }

/**
 * Builds the file text from the stored values; the port suffixes and the concatenation field come
 * from decoding slot 7 as a user data header.
 */
public byte[] getFormattedData()
  {
    String destinationAddress = getDestinationAddress();
    String originatingAddress = getOriginatingAddress();
    String udh = getValue(7);
    String dataCodingScheme = getValue(6);
    String messageBody = getValue(8);
    String extra = getValue(20);

    String concatenationData = "";
    boolean isSingleSegment = true;
    UDHObject udhObj = new UDHObject();
    // With no header, the UDHObject stays empty, concatenationData stays empty and isSingleSegment
    // stays true.
    if ((udh != null) && (udh.length() > 0))
    {
      udhObj = this.decodeUDH(udh);
      int[][] elementData = udhObj.getElementData();
      int[] typeData = udhObj.getTypeData();

      for (int i = 0; i < elementData.length; i++)
      {
        // application port elements
        if (((typeData[i] == 5) || (typeData[i] == 4)) && (elementData[i].length >= 2))
        {
          // The port is appended only when it is positive, so address 12345 with destination port
          // 2948 becomes "12345:2948", while a zero port leaves the address unchanged.
          if (destinationAddress != null && elementData[i][0] > 0)
          {
            destinationAddress = destinationAddress + ":" + elementData[i][0];
          }

          if (originatingAddress != null && elementData[i][1] > 0)
          {
            originatingAddress = originatingAddress + ":" + elementData[i][1];
          }
        }

        // concatenation elements
        if ((typeData[i] == 8) || (typeData[i] == 0))
        {
          // Only elements with at least three values are used; if several are present, their hex
          // fields are appended one after another and the last one decides isSingleSegment.
          if (elementData[i].length >= 3)
          {
            int referenceNumber = elementData[i][0];
            int numberOfSegments = elementData[i][1];
            int sequenceNumber = elementData[i][2];

            concatenationData = concatenationData + intToHexString(referenceNumber, 8);
            concatenationData = concatenationData + intToHexString(numberOfSegments, 8);
            concatenationData = concatenationData + intToHexString(sequenceNumber, 8);

            // A segment counts as single when its sequence number equals the segment count, as in
            // 3 of 3; segment 1 of 3 clears the flag.
            if (numberOfSegments == sequenceNumber)
            {
              isSingleSegment = true;
            }
            else
            {
              isSingleSegment = false;
            }
          }
        }
      }
    }

    // Falls back to the default text when no concatenation element produced any hex.
    if ((concatenationData == null) || (concatenationData.length() == 0))
    {
      concatenationData = decodeString("");
    }

    int[] dataCodingSchemeData = null;
    if (dataCodingScheme != null)
    {
      dataCodingSchemeData = this.decodeDataCodingScheme(dataCodingScheme);
    }
    int dataCodingScheme1 = 0;
    if (dataCodingSchemeData != null)
    {
      // Maps the decoded alphabet index to a coding value: 0 gives 0, 1 gives 4 and 2 gives 8; any
      // other index or a missing scheme leaves it at 0.
      if (dataCodingSchemeData[0] == 0)
      {
        dataCodingScheme1 = 0;
      }
      if (dataCodingSchemeData[0] == 1)
      {
        dataCodingScheme1 = 4;
      }
      if (dataCodingSchemeData[0] == 2)
      {
        dataCodingScheme1 = 8;
      }
    }

    String flags = "";
    flags = intToHexString(dataCodingScheme1, 8);

    // For coding 0, the body is packed as 7-bit data via UCS2 bytes; ISO-8859-1 maps each packed
    // byte to one char, so the raw values survive inside the String.
    if (dataCodingScheme1 == 0)
    {
      byte[] ucs2 = toUCS2ByteArray(messageBody);
      byte[] sevenBit = encode7bit(ucs2);
      messageBody = new String(sevenBit, StandardCharsets.ISO_8859_1);
    }

    String fileContent = new String();
    // Each iteration writes "key=", at most one matching value and a newline; a branch whose value
    // is null falls through and leaves the value empty.
    for (int i = 0; i < keyTable.length; i++)
    {
      fileContent = fileContent + keyTable[i] + "=";
      if ((i == destinationKey) && (destinationAddress != null))
      {
        fileContent = fileContent + destinationAddress;
      }
      else if ((i == originatingKey) && (originatingAddress != null))
      {
        fileContent = fileContent + originatingAddress;
      }
      else if (i == dcsKey)
      {
        fileContent = fileContent + flags;
      }
      else if (i == flagsKey)
      {
        if (isSingleSegment == true)
        {
          fileContent = fileContent + "";
        }
        else
        {
          fileContent = fileContent + "";
        }
      }
      else if ((i == extraKey) && (extra != null))
      {
        fileContent = fileContent + extra;
      }
      else if ((i == udhKey) && (concatenationData != null))
      {
        fileContent = fileContent + concatenationData;
      }
      else if ((i == messageBodyKey) && (dataCodingScheme1 == 0))
      {
         // A 7-bit body goes on the messageBodyKey line, while any other coding puts it on the
         // contentKey line below.
         fileContent = fileContent + messageBody;
      }
      else if ((i == contentKey) && (dataCodingScheme1 != 0))
      {
         fileContent = fileContent + messageBody;
      }
      fileContent = fileContent + "\n";
    }
    // Encoded with the platform default charset, so packed chars above 127 may not round-trip on
    // every platform.
    return fileContent.getBytes();
  }

/**
 * Parses the file text and fills the stored values; load failures are swallowed, so whatever lines
 * were parsed before the error are used.
 */
public void setFormattedData(byte[] in)
  {
    SMSFile smsFile = new SMSFile();
    String dataCoding;

    try
    {
      smsFile.load(in);
    }
    catch (Exception e) { }

    try
    {
      // A packed 7-bit body can contain line breaks, which load would split into separate lines;
      // this block rejoins them.
      String body = smsFile.getProperty(keyTable[messageBodyKey], "");
      if (body.length() > 0)
      {
        ByteArrayInputStream bis = new ByteArrayInputStream(in);
        BufferedReader reader = new BufferedReader(new InputStreamReader(bis));
        String line = "";

        // After six reads, line holds the sixth line, the one at messageBodyKey index 5; a shorter
        // input leaves line null and the exception is caught below.
        for (int i = 0; i < 6; i++)
          line = reader.readLine();

        if (line.startsWith(decodeString("")))
        {
          String tmp = reader.readLine();
          // The following lines are appended with "\n" until one begins with the marker text or
          // the input ends.
          while (tmp != null && !tmp.startsWith(decodeString("")))
          {
            body = body + "\n" + tmp;
            tmp = reader.readLine();
          }

          smsFile.setProperty(keyTable[messageBodyKey], body);
        }
        bis.close();
      }
    }
    catch (Exception e) { }

    String dataLabel = decodeString("");
    String flags = smsFile.getProperty(keyTable[flagsKey], "");
    dataCoding = smsFile.getProperty(keyTable[dcsKey], "");
    String messageBody = smsFile.getProperty(keyTable[messageBodyKey]);
    String content = smsFile.getProperty(keyTable[contentKey], "");
    // An empty content line switches dataLabel, which decides below whether content is rebuilt
    // from the body or taken as hex.
    if (content.length() == 0)
    {
      dataLabel = decodeString("");
    }


    byte[] data;
    if (dataLabel.equals(decodeString("")))
    {
      // When rebuilding, the body is unpacked from 7-bit if dataCoding equals the marker;
      // otherwise its UCS2 bytes are stored as hex.
      if (dataCoding.equals(decodeString("")))
      {
        content = decode7bit(messageBody.getBytes(StandardCharsets.ISO_8859_1));
      }
      else
      {
        byte[] ucs2 = toUCS2ByteArray(messageBody);
        content = toHexString(ucs2);
      }
    }
    else
    {
      data = fromHexString(content);
    }

    if (dataCoding.length() > 0)
    {
      byte[] code = dataCoding.getBytes();

      int[] dataCodingSchemeData = new int[7];
      // Bits 2–3 of the coding value give the alphabet index, reversing the 0/4/8 mapping; for
      // example, 8 gives (8 >> 2) & 3 = 2.
      dataCodingSchemeData[0] = ((hexBytesToInt(code) >> 2) & 0x03);
      dataCodingSchemeData[1] = 1;

      int dcs = encodeDataCodingScheme(dataCodingSchemeData);
      String hex = intToHexString(dcs, 8);
      setValue(6, hex);
    }

    setValue(8, content);

    UDHObject udhObj = new UDHObject();
    String concatenation = smsFile.getProperty(keyTable[udhKey]);
    // The field must be exactly six chars, read as three 2-char hex values; an element is added
    // only when the middle value, the total, is above 1.
    if ((concatenation != null) && (concatenation != null) && (concatenation.length() == 6))
    {
      int numberOfSegments = hexBytesToInt(concatenation.substring(0, 2).getBytes());
      int totalNumberOfSegments = hexBytesToInt(concatenation.substring(2, 4).getBytes());
      int referenceNumber = hexBytesToInt(concatenation.substring(4, 6).getBytes());

      if (totalNumberOfSegments > 1)
      {
        int[] data2 = new int[3];
        data2[0] = numberOfSegments;
        data2[1] = totalNumberOfSegments;
        data2[2] = referenceNumber;
        udhObj.addElementData(UDHObject.UDH_INFORMATION_ELEMENT_CONCENTRATED_8_BIT, data2);
      }
    }

    String destinationAddress = smsFile.getProperty(keyTable[destinationKey]);
    int destinationPort = -1;
    if ((destinationAddress != null) && (destinationAddress.length() > 0))
    {
      // Splits at the first ':'. For example, "12345:2948" stores address 12345 and port 2948; a
      // non-numeric port throws NumberFormatException, which is not caught here.
      int pos = destinationAddress.indexOf(':');
      if (pos >= 0)
      {
        destinationPort = Integer.parseInt(destinationAddress.substring(pos + 1, destinationAddress.length()));
        destinationAddress = destinationAddress.substring(0, pos);
      }
      setValue(3, destinationAddress);
    }

    String originatingAddress = smsFile.getProperty(keyTable[originatingKey]);
    int originatingPort = -1;
    if ((originatingAddress != null) && (originatingAddress.length() > 0))
    {
      int pos = originatingAddress.indexOf(':');
      if (pos >= 0)
      {
        originatingPort = Integer.parseInt(originatingAddress.substring(pos + 1, originatingAddress.length()));
        originatingAddress = originatingAddress.substring(0, pos);
      }
      setValue(5, originatingAddress);
    }

    // If either side has a port, the missing one becomes 0, and the pair is stored as destination
    // first, then originating.
    if ((originatingPort > -1) || (destinationPort > -1))
    {
      if (originatingPort < 0)
        originatingPort = 0;
      if (destinationPort < 0)
        destinationPort = 0;

      int[] data2 = new int[2];
      data2[0] = destinationPort;
      data2[1] = originatingPort;
      udhObj.addElementData(UDHObject.UDH_INFORMATION_ELEMENT_APPLICATION_PORT_16_BIT, data2);
    }

    // Slot 7 is written only when at least one element was added, so a file with no ports and no
    // multi-segment data leaves the header untouched.
    if (udhObj.getTypeData().length > 0)
    {
      String udh = encodeUDH(udhObj);
      setValue(7, udh);
    }
  }

  public static boolean enabled = false;

  /**
   * Both loads split each line at its first '=', so values may contain '='; a line without '='
   * makes substring throw, which stops parsing.
   */
  public class SMSFile extends Properties
  {
    public void load(InputStream inStr) throws IOException
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(inStr));
      String line;
      while ((line = reader.readLine()) != null)
      {
        int pos = line.indexOf('=');
        String key = line.substring(0, pos);
        String value = line.substring(pos + 1);
        setProperty(key, value);
      }
    }

    /**
     * Same parsing as the stream overload, applied to a byte array read with the default charset.
     */
    public void load(byte[] data) throws IOException
    {
      ByteArrayInputStream bis = new ByteArrayInputStream(data);
      BufferedReader reader = new BufferedReader(new InputStreamReader(bis));

      String line;
      while ((line = reader.readLine()) != null)
      {
        int pos = line.indexOf('=');
        String key = line.substring(0, pos);
        String value = line.substring(pos + 1);
        setProperty(key, value);
      }
    }
  }

  /**
   * Returns empty input unchanged; otherwise each char is XORed with one of five constants chosen
   * by position modulo 5, so applying it twice restores the input.
   */
  private static String decodeString(String arg)
  {
    char[] array = arg.toCharArray();
    if (array.length == 0) return "";
    for (int index = 0, length = array.length; index < length || index == 0; index += 1)
    {
      switch (index % 5)
      {
      case 0: array[index] ^= 0x50; break;
      case 1: array[index] ^= 0x23; break;
      case 2: array[index] ^= 0x3D; break;
      case 3: array[index] ^= 0x61; break;
      default: array[index] ^= 0x7E;
      }
    }
    return new String(array);
  }
}
