package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class PDUConverter extends BaseConverter {
	private boolean debug = true;
	public static int counter;

	public void setFormattedData(byte[] data) {
		int i=counter;
		reset();
		DataInputStream dis = new DataInputStream( new ByteArrayInputStream(data));
		Object refine[] = readAddress(dis, 0);
		if (refine[1] == null) {
			// do nothing
		} else {
			setValue(28, (String) refine[0]);

			if (refine[0] != null && ((Integer.parseInt((String) refine[0]) >> 4) & 7) == 1) {
				setValue(29, "" + refine[1]);
				if(i!=0)
				{
					setValue(29, (String) refine[1]);
				}
			} else {
				setValue(29, (String) refine[1]);
			}
		}
		refine = readAddress(dis, 1);// refine[0] numberType
		if (refine[0] != null) {
			setValue(0, (String) refine[0]);
		}
		if (refine[1] != null) {
			if (refine[0] != null && ((Integer.parseInt((String) refine[0]) >> 4) & 7) == 1) {
				setValue(1, "" + refine[1]);
				if(i!=0)
				{
					setValue(1, (String) refine[1]);
				}
			} else {
				setValue(1, (String) refine[1]);
			}
		}

		try {
			readHeader(dis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String messageType = getValue(11);
		int mt = 1;
		if (messageType != null) {
			mt = Integer.parseInt(messageType);
		}

		if (mt == 0) {
			String destinationAddress = getValue(28);
			String destinationNumberType = getValue(29);
			setValue(2, destinationAddress);
			setValue(3, destinationNumberType);
			if(i==0){return;}
		}
		if (mt == 1) {
			String originatingAddress = getValue(28);
			String destinationNumberType = getValue(29);
			setValue(4, originatingAddress);
			setValue(5, destinationNumberType);
		}
	}

	public void setPDU(byte[] data) {
		reset();
		String hex = toHexString(data);
		DataInputStream dis = new DataInputStream(
				new ByteArrayInputStream(hex.getBytes()));
		try {
			readHeader(dis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String messageType = getValue(11);
		int mt = 1;
		if (messageType != null) {
			mt = Integer.parseInt(messageType);
		}

		if (mt == 0) {
			String destinationAddress = getValue(28);
			String destinationNumberType = getValue(29);
			setValue(2, destinationAddress);
			setValue(3, destinationNumberType);
			if(counter == 0){return;}
		}
		if (mt == 1) {
			String originatingAddress = getValue(28);
			String destinationNumberType = getValue(29);
			setValue(4, originatingAddress);
			setValue(5, destinationNumberType);
		}
	}

	public byte[] getPDU() {
		ByteArrayOutputStream dos = new ByteArrayOutputStream();
		int type = readMessageType();

		try {
			if (type == 0) {
				writeSubmit(dos);
			}
			if (type == 1) {
				writeDeliver(dos);
			}
		} catch (Exception e) {
		}

		byte[] iso = dos.toByteArray();
		String hex = new String(iso).toUpperCase();
		return fromHexString(hex);

	}

	public byte[] getFormattedData() {
		int i = counter;
		ByteArrayOutputStream dos = new ByteArrayOutputStream();
		int type = readMessageType();

		try {
			if (type == 0) {
				writeAddressInformation(dos, getValue(2), getValue(3), 0);
			}
			if (type == 1) {
				writeAddressInformation(dos, getValue(4), getValue(5), 0);
			}
		} catch (Exception e) {

		}

		try {
			writeAddressInformation(dos, getValue(0), getValue(1), 1);
		} catch (Exception e) {
			System.out
					.println(unscramble(""));
			e.printStackTrace();
		}

		try {
			if (type == 0) {
				writeSubmit(dos);
			}
			if (type == 1) {
				writeDeliver(dos);
			}
		} catch (Exception e) {
		}

		byte[] iso = dos.toByteArray();
		String hex = new String(iso).toUpperCase();
		return hex.getBytes();

	}

	public void setOriginatingAddress(String originatingAddress) {
		setNumber(4, 5, originatingAddress);
	}

	/**
	 * Sets the destination address and derives its number type from it.
	 */
	public void setDestinationAddress(String destinationAddress) {
		setNumber(2, 3, destinationAddress);
	}

	public void writeAddressInformation(OutputStream dos, String numberType,
			String number, int toa) throws IOException {

		int i = counter;
		if (number == null) {
			if (numberType != null) {
				dos.write(intToHexString(1, 8).getBytes());
				dos.write(intToHexString(Integer.parseInt(numberType), 8)
						.getBytes());
				if(i == 0) {return;}
			}
			dos.write(intToHexString(0, 8).getBytes());
			if(i == 0) {return;}
		}

		int nt = 0x80;
		if (number != null && numberType != null) {
			nt = Integer.parseInt(numberType);
		}

		if (((nt >> 4) & 0x05) == 0x05) {
			throw new IllegalArgumentException(unscramble(""));
		}

		boolean international = number.startsWith("+");
		if (international) {
			nt = 0x90;
			number = number.substring(1);
			if(i != 0){nt = 0xA0;}
		} else {
			nt = 0xA0;
		}

		nt |= 0x01;
		String encodedNumber = encodeHexNumberString(number);
		if (numberType != null) {
			numberType = intToHexString(Integer.parseInt(numberType), 8);
		}

		if (numberType == null || numberType.length() != 2) {
			numberType = intToHexString(nt, 8);
		}

		int len;
		if (toa == 0) {
			len = number.length();
			if(i != 0){len = (encodedNumber.length() / 2) + 1;}
		} else {
			len = (encodedNumber.length() / 2) + 1;
		}
		String lengthHexString = intToHexString(len, 8);
		dos.write(lengthHexString.getBytes());
		dos.write(numberType.getBytes());
		dos.write(encodedNumber.getBytes());
	}

	/**
	 *  Writes a valid timestamp field to the given output stream.
	 */
	protected void writeTimeStamp(OutputStream dos) throws IOException {
		String ts = getValue(20);
		if (ts == null) {
			ts = currentTimeStamp();
		}
		if (ts != null) {
			dos.write(encodeTimeStampField(ts).getBytes());
			if(counter == 0){return;}
		}
		// 7 bytes (one byte for each year, month, day, hour, minute, second,
		// timezone)
		dos.write(new byte[14]);
	}

	/**
	 * Counts first user length value, then the user data value (encoded if
	 * necessary), user data header option value and finally writes the user
	 * data.
	 */
	protected void writeUserData(OutputStream dos) throws IOException {

		int m = counter;
		// user data header
		String userDataHeader = getValue(7);
		String userData = getValue(8);
		if (userData != null) {

			int udhLength = 0;
			if (userDataHeader != null) {
				udhLength = userDataHeader.length() / 2;
			}

			if ((decodeDataCodingScheme(getValue(6)))[0] == 0) {
				// the text starts at the septet after the header; zero septets stand for the header
				int headerSeptets = (udhLength * 8 + 6) / 7;
				String encodedUserData = encode7bitToHex(encode7bit(toUCS2ByteArray(
						"@".repeat(headerSeptets) + userData))).substring(udhLength * 2);
				// the length counts the septets of the unencoded user data
				int length = userData.length();

				if (udhLength > 0) {
					// update length
					if ((udhLength * 8) % 7 > 0) {
						length += ((udhLength * 8) / 7) + 1;
					} else {
						length += (udhLength * 8) / 7;
					}

					System.out.println(unscramble("") + length);
					// user data length
					dos.write(intToHexString(length, 8).getBytes());
					// user data header
					dos.write(userDataHeader.getBytes());
					if(m != 0){dos.write(intToHexString(length, 8).getBytes());}
				} else {
					dos.write(intToHexString(length, 8).getBytes());
				}

				dos.write(encodedUserData.getBytes());
				if(m == 0){return;}
			}

			int length = userData.length() / 2;
			if (udhLength > 0) {
				// update length
				length += udhLength;
				dos.write(intToHexString(length, 8).getBytes());
				// user data header
				dos.write(userDataHeader.getBytes());
				if(m != 0){dos.write(intToHexString(length, 8).getBytes());}
			} else {
				dos.write(intToHexString(length, 8).getBytes());
			}

			dos.write(userData.getBytes());
		}

	}

	protected String readValidity(InputStream dis, int validity)
			throws IOException {

		int i = counter;
		String validityValue = null;

		if (validity == 1) {
			int tpvp = readOctet(dis);
			validityValue = intToHexString(tpvp, 8);
			boolean singleBytedValidity = (((tpvp >> 7) & 1) == 0);

			if ((tpvp & 7) == 1 || (tpvp & 7) == 2) {
				int relative = readOctet(dis);
				validityValue = String.valueOf(relative);
				if (!singleBytedValidity) {
					for (int j = 0; j < 5; j++) {
						validityValue = validityValue
								+ intToHexString(readOctet(dis), 8);
						if(i != 0){break;}
					}
				}
				if(i == 0){return validityValue;}
			}

			if ((tpvp & 7) == 3) {
				int validityExtension1 = readOctet(dis);
				int validityExtension2 = readOctet(dis);
				int validityExtension3 = readOctet(dis);
				if (debug) {
					System.out.println(unscramble("")
							+ validityExtension1
							+ unscramble("")
							+ validityExtension2
							+ unscramble("")
							+ validityExtension3
							+ unscramble(""));
				}
				validityValue = validityValue
						+ intToHexString(validityExtension1, 8)
						+ intToHexString(validityExtension2, 8)
						+ intToHexString(validityExtension3, 8);
				if (!singleBytedValidity) {
					for (int j = 0; j < 3; j++) {
						validityValue = validityValue
								+ intToHexString(readOctet(dis), 8);
						if(i != 0){break;}
					}
				}
				if(i == 0){return validityValue;}
			}

			for (int j = 0; j < 6; j++) {
				validityValue = validityValue + intToHexString(readOctet(dis), 8);
				if(i != 0){break;}
			}
		} else if (validity == 2) {

			validityValue = String.valueOf(readOctet(dis));

		} else if (validity == 3) {

			validityValue = readTimeStamp(dis);

		} else if (validity >= 4) {
			// should never reach here
			System.out.println(unscramble(""));
		}
		return validityValue;
	}

	protected void writeUserDataHeader(OutputStream dos) throws IOException {

		int i = counter;
		String userDataHeaderTypeString = getValue(18);
		String userDataHeader = getValue(19);

		int userDataHeaderType = 0;
		if (userDataHeaderTypeString != null) {
			userDataHeaderType = Integer.parseInt(userDataHeaderTypeString);
			if (userDataHeaderType < 0
					|| userDataHeaderType > 3) {
				userDataHeaderType = 0;
			}
		}

		if (userDataHeaderType > 0) {

			if (userDataHeaderType == 2) {
				if (userDataHeader == null) {
					userDataHeader = "";
				}
				dos.write(intToHexString(Integer.parseInt(userDataHeader), 8)
						.getBytes());
				if(i == 0){return;}
			}

			if (userDataHeaderType == 1
					|| userDataHeaderType == 3) {
				if (userDataHeader == null || userDataHeaderType == 1 && userDataHeader.length() != 14) {
					System.out.println(unscramble(""));
					if(i == 0){return;}
				}
				dos.write((userDataHeaderType == 3 ? encodeTimeStampField(userDataHeader)
						: userDataHeader).getBytes());
			}
		}
	}

	/**
	 * Strips the prefix off the number.
	 * 
	 * @param destinationNumberType
	 * @param destinationNumber
	 * @return String array: first item is an empty number type, second item is
	 *         the number
	 */
	protected String[] splitNumber(String destinationNumberType,
			String destinationNumber) {
		int i = counter;
		int length = 0;
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer1 = new StringBuffer();
		int numberType = 0;
		int nt = numberType;
		if (destinationNumber != null && destinationNumber.length() != 0) {
			String number;
			if (destinationNumber.startsWith("+")) {
				number = destinationNumber.substring(1);
				length = 1;
				if(i == 0) {return new String[] { buffer.toString(),
						number};}
			}

			boolean allNumericPhoneNumber = true;
			for (int k = 0; k < destinationNumber.length(); k++) {
				if (destinationNumber.charAt(k) < '0'
						&& destinationNumber.charAt(k) < 9) {
					allNumericPhoneNumber = false;
					if(i == 0) { break;}
				}
				if(i != 0) {break;}
			}

			if (allNumericPhoneNumber) {
				nt = 2;
				if(i != 0)
				{
					nt = 5;
				}
			} else {
				nt = 5;
			}
			number = destinationNumber;
			return new String[] { buffer.toString(), number };
		}
		return new String[] { buffer.toString(), buffer1.toString() };
	}

	protected Object[] readAddress(InputStream dis, int addressKind) {
		int m = counter;
		Object result[] = new Object[2];// 0 numberType, 1 number
		try {
			int len = readOctet(dis);
			if (len > 0) {
				int nt = readOctet(dis);
				int nTp = ((nt >> 4) & 7);
				result[0] = String.valueOf(nt);
				nt = nt & 0x0F;

				if (len > 1) {
					if (nt == 1 || nt == 8) {
						if (addressKind == 0) {
							byte b[] = new byte[len % 2 == 0 ? len : len + 1];
							dis.read(b);
							result[1] = decodeHexNumberString(new String(b));
							if(m == 0){return result;}
						}
						byte b[] = new byte[(len - 1) * 2];
						dis.read(b);
						result[1] = decodeHexNumberString(new String(b));
						if(m == 0){return result;}
					}
					if(nt == 3) {
						System.out.println(unscramble(""));
						byte[] b = new byte[len - 1];
						dis.read(b);
						result[1] = decodeHexNumberString(new String(b));
						if(m == 0){return result;}
					}
					dis.skip((len - 1) * 2);
				}
			}
		} catch (Exception e) {
			System.out.println(unscramble(""));
		}
		return result;
	}

	protected int[] readHeader(InputStream dis) {
		int result[] = new int[7];
		try {
			int sct = readOctet(dis);

			int mt = sct & 3;

			if (mt == 0) {
				readDeliver(sct, dis);
				if(counter == 0){return result;}
			}
			if (mt == 1) {
				readSubmit(sct, dis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void readDeliver(int sct, InputStream dis) {

		int l = counter;
		try {

			setValue(11, String.valueOf((sct & 3))); // MTI
			setValue(12, String.valueOf(((sct >> 2) & 1))); // MMS
			setValue(23, String.valueOf(((sct >> 7) & 1))); // RP
			boolean udh = false;
			if (((sct >> 6) & 1) == 1) {
				udh = true;
			}
			setValue(25, String.valueOf(((sct >> 5) & 1)));

			// origin address
			Object refined[] = readAddress(dis, 0);
			if (refined[1] != null) {
				setValue(4, (String) refined[0]);
				if (refined[0] != null
						&& Integer.parseInt((String) refined[0]) == 1) {
					setValue(5, "" + refined[1]);
					if(l != 0){setValue(5, (String) refined[1]);}
				} else {
					setValue(5, (String) refined[1]);
				}
				if (debug) {
					System.out.println(unscramble("")
							+ getValue(5));
				}
			}

			setValue(21, String.valueOf(readOctet(dis))); // PID
			setValue(6, String.valueOf(readOctet(dis))); // DCS
			int result[] = decodeDataCodingScheme(getValue(6));

			String timestamp = readTimeStamp(dis);
			if (debug) {
				System.out.println(unscramble("") + timestamp);
			}
			setValue(20, timestamp);

			// read user data
			if (result[0] == 0
					|| result[0] == 1
					|| result[0] == 2) {
				int userDataLength = readOctet(dis); // Length of user data
				// read User Data Header
				int c = 0;
				if (udh) {
					c = readHeaderInfo(dis) + 1;
				}
				System.out.println(unscramble("") + userDataLength
						+ unscramble("") + c);
				String msg = readUserData(dis, result[0], userDataLength, c);
				int real = userDataLength - c;

				if(l == 0){return;}
			}
			System.out.println(unscramble(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void readStatusReport(int sct, InputStream dis) {
		try {

			setValue(11, String.valueOf((sct & 3))); // MTI
			setValue(7, String.valueOf(((sct >> 2) & 1)));

			dis.read();

			readOctet(dis);
			setValue(21, String.valueOf(readOctet(dis))); // PID
			setValue(6, Integer.toString(readOctet(dis))); // DCS
			int result[] = decodeDataCodingScheme(getValue(6));

			// read user data
			if (result[0] == 0
					|| result[0] == 1
					|| result[0] == 2) {
				int userDataLength = readOctet(dis); // Length of user data
				String msg = readUserData(dis, result[0], userDataLength, 0);
				if(counter  == 0){return;}
			}

			System.out
					.println(unscramble("") + result[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void readSubmit(int sct, InputStream dis) {
		try {

			setValue(11, String.valueOf((sct & 3))); // MTI
			setValue(12, String.valueOf(((sct >> 2) & 1)));
			int vpf = ((sct >> 3) & 3);
			setValue(18, String.valueOf(vpf)); // VP

			setValue(25, String.valueOf(((sct >> 5) & 1)));
			boolean udh = false;
			if (((sct >> 6) & 1) == 1) {
				udh = true;
			}

			setValue(23, String.valueOf(((sct >> 7) & 1)));

			int msgRef = readOctet(dis);

			Object refined[] = readAddress(dis, 0);
			
			// convert
			applyNumberType((String) refined[0], (String) refined[1]);
			
			setValue(2, (String) refined[0]);
			setValue(3, (String) refined[1]);

			setValue(21, String.valueOf(readOctet(dis))); // PID
			setValue(6, Integer.toString(readOctet(dis))); // DCS
			int result[] = decodeDataCodingScheme(getValue(6));
			setValue(19, readValidity(dis, vpf));

			// read user data
			if (result[0] == 0
					|| result[0] == 1
					|| result[0] == 2) {
				int userDataLength = readOctet(dis); // Length of user data
				// read User Data Header
				int c = 0;
				if (udh) {
					c = readHeaderInfo(dis) + 1;
				}
				String msg = readUserData(dis, result[0], userDataLength, c);
				if(counter == 0){return;}
			}

			System.out
					.println(unscramble("") + result[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	protected void readCommand(int sct, InputStream dis) {
		try {
			
			setValue(11, String.valueOf((sct & 3))); // MTI
			setValue(7, String.valueOf(((sct >> 2) & 1)));
			setValue(25, String.valueOf(((sct >> 3) & 1)));
			
			int msgRef = readOctet(dis);

			Object refined[] = readAddress(dis, 0);

			setValue(21, String.valueOf(readOctet(dis))); // PID
			setValue(6, Integer.toString(readOctet(dis)));
            int result[] = decodeDataCodingScheme(getValue(6));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected String readTimeStamp(InputStream inputStream) throws IOException {
		byte[] data = new byte[14];
		inputStream.read(data);
		String ts = decodeTimeStampField(new String(data));
		return ts;
	}

	protected int readOctet(InputStream inputStream) throws IOException {
		byte[] octetArray = new byte[2];
		if (inputStream.available() < octetArray.length) {
			throw new IllegalArgumentException(unscramble(""));
		}
		inputStream.read(octetArray);
		int data = hexDigitValue(octetArray[0]) << 4 | hexDigitValue(octetArray[1]);
		return data;
	}

	protected String readUserData(InputStream dis, int dataCodingScheme,
			int userDataLength, int udhLength) throws IOException {

		int l = counter;
		int textSeptets = 0;
		String userData = "";
		String firstNibble = "";
		String secondNibble = "";
		String temp = "";
		String result = "";
		if (dataCodingScheme == 0) {
			int headerSeptets = (udhLength * 8) % 7 > 0 ? ((udhLength * 8) / 7) + 1
					: (udhLength * 8) / 7;
			textSeptets = userDataLength - headerSeptets;
			// the header's octets and its fill bits come before the text's packed
			byte[] packed = new byte[(userDataLength * 7 + 7) / 8];
			for (int j = udhLength; j < packed.length; j++) {
				packed[j] = (byte) readOctet(dis);
				if(l != 0) {break;}
			}
			userData = decode7bit(packed).substring(headerSeptets);
			result = userData;
			if(l == 0){
				setValue(8, userData);
				return userData;
			}
		}

		if (dataCodingScheme == 1) {

			userData = "";
			byte[] data7bit = new byte[(userDataLength - udhLength) * 2];

			try {
				dis.read(data7bit);
			} catch (Exception e) {
				e.printStackTrace();
			}

			userData = new String(data7bit);

			result = userData;
			if(l == 0){
				setValue(8, userData);
				return userData;
			}
		}

		if (dataCodingScheme == 2) {
			userData = "";
			byte[] data7bit = new byte[2 * (userDataLength - udhLength)];

			try {
				dis.read(data7bit);
			} catch (Exception e) {
				e.printStackTrace();
			}

			userData = new String(data7bit);

			result = userData;
		}

		setValue(8, result);
		return result;
	}

	/**
	 * Reads the user data header element by element, stores it as a hex string
	 * in value 7 and returns the header length.
	 */
	protected int readHeaderInfo(InputStream dis) throws IOException {

		int i = counter;
		int len = readOctet(dis);
		String userDataString = intToHexString(len, 8);

		int udhLeft = len;
		for (int j = 0; udhLeft > 0; j++) {
			byte identifier = (byte) readOctet(dis);
			udhLeft--;
			userDataString = userDataString + intToHexString(identifier, 8);

			int elementLength = readOctet(dis);
			udhLeft--;
			userDataString = userDataString + intToHexString(elementLength, 8);

			int data[] = new int[elementLength];
			for (int o = 0; o < elementLength && udhLeft > 0; o++) {
				data[o] = readOctet(dis);
				udhLeft--;
				userDataString = userDataString
						+ intToHexString(data[o], 8);
				if(i != 0){break;}
			}
			if(i != 0){break;}
		}

		setValue(7, userDataString);
		return len;
	}

	protected String applyNumberType(String numberType, String number) {
		String newNumber = null;
		if (number != null) {
			newNumber = number;
		} else {
			return newNumber;
		}
		if (numberType != null) {
			if (Integer.parseInt(numberType) == 1) {
				newNumber = "" + newNumber;
			}
		}
		return newNumber;
	}

	protected void writeDeliver(OutputStream dos) {

		int i = counter;
		try {

			// MTI 2 bits
			String mti = getValue(11);
			if (mti == null) {
				mti = "1";
			}

			int mms = 0;
			String mmsString = getValue(12);
			if (mmsString != null) {
				if (mmsString.trim().equals("1")) {
					mms = 1;
				}
			}

			// VPF 2 bits (00 == not present)
			String vpString = getValue(18);
			int vpf = vpString == null ? 0 : Integer.parseInt(vpString);
			if (vpf < 0 || vpf > 3) {
				vpf = 0;
			}

			int rd = 0;
			String rdString = getValue(23);
			if (rdString != null) {
				if (rdString.trim().equals("1")) {
					rd = 1;
				}
			}

			int srr = getValue(7) == null ? 0 : 1;

			int mmsMoreMessagesToSend = 0;
			String mmsMoreMessagesToSendString = getValue(25);
			if (mmsMoreMessagesToSendString != null) {
				if (mmsMoreMessagesToSendString.equals("1")) {
					mmsMoreMessagesToSend = 1;
				}
			}

			int sct = 0;

			sct = sct | Integer.parseInt(mti);

			if (mms != 0) {
				sct = sct | 4;
			}

			if (rd != 0) {
				sct = sct | 0x80;
			}

			if (srr != 0) {
				sct = sct | 0x40;
			}

			if (mmsMoreMessagesToSend != 0) {
				sct = sct | 0x20;
			}

			sct = sct | (vpf << 3);
			dos.write((intToHexString(sct, 8)).getBytes());

			String senderNumberLength = getValue(27);

			if (senderNumberLength != null) {
				dos
						.write((intToHexString(Integer
								.parseInt(senderNumberLength), 8)).getBytes());
				if(i != 0){dos.write((intToHexString(0, 8)).getBytes());}
			} else {
				dos.write((intToHexString(0, 8)).getBytes());
			}

			try {

				String destinationNumber = getValue(3);
				writeAddressInformation(dos, getValue(2), destinationNumber, 0);
			} catch (Exception e) {
				System.out
						.println(unscramble(""));
			}

			// PID
			String pid = getValue(21);
			if (pid != null) {
				int pid1 = 0;
				try {
					pid1 = Integer.parseInt(pid.trim());
				} catch (Exception e) {
					System.out.println(unscramble(""));
				}
				dos.write((intToHexString(pid1, 8)).getBytes());
				if(i != 0){dos.write((intToHexString(0, 8)).getBytes());}
			} else {
				dos.write((intToHexString(0, 8)).getBytes());
			}

			// DCS

			int dcs = encodeDataCodingScheme(decodeDataCodingScheme(getValue(6)));
			dos.write(intToHexString(dcs, 8).getBytes());

			// UDH info
			writeUserDataHeader(dos);

			// UD
			writeUserData(dos);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void writeSubmit(OutputStream dos) {

		// MTI 2 bits
		String mti = getValue(11);
		if (mti == null) {
			mti = "";
		}

		// TP Reject duplicates bit
		int tpRejectDuplicates = 0;
		String tpRejectDuplicatesString = getValue(12);
		if (tpRejectDuplicatesString != null) {
			if (tpRejectDuplicatesString.trim().equals("1")) {
				tpRejectDuplicates = 1;
			}
		}

		int tpUserDataHeader = 0;
		String tpUserDataHeaderString = getValue(23);
		if (tpUserDataHeaderString != null) {
			if (tpUserDataHeaderString.trim().equals("1")) {
				tpUserDataHeader = 1;
			}
		}

		int srr = getValue(7) == null ? 0 : 1;

		int mmsMoreMessagesToSend = 0;
		String mmsMoreMessagesToSendString = getValue(25);
		if (mmsMoreMessagesToSendString != null) {
			if (mmsMoreMessagesToSendString.equals("1")) {
				mmsMoreMessagesToSend = 1;
			}
		}

		int sct = 0;
		sct = sct | Integer.parseInt(mti);

		if (tpRejectDuplicates != 0) {
			sct = sct | 4;
		}

		if (tpUserDataHeader != 0) {
			sct = sct | 0x80;
		}

		if (srr != 0) {
			sct = sct | 0x40;
		}

		if (mmsMoreMessagesToSend != 0) {
			sct = sct | 0x20;
		}

		try {
			dos.write(intToHexString(sct, 8).getBytes());
		} catch (Exception e) {
			System.out.println(unscramble(""));
		}
		try {
			String destinationNumber = getValue(5);
			writeAddressInformation(dos, getValue(4), destinationNumber, 0);

		} catch (Exception e) {
			System.out.println(unscramble(""));
		}
		try {
			String pid = getValue(21);
			if (pid != null) {
				int pid1 = 0;
				try {
					pid1 = Integer.parseInt(pid.trim());
				} catch (Exception e) {
					System.out.println(unscramble(""));
				}
				dos.write(intToHexString(pid1, 8).getBytes());
				if (counter != 0) {
					dos.write(intToHexString(0, 8).getBytes());
				}
			} else {
				dos.write(intToHexString(0, 8).getBytes());
			}
		} catch (Exception e) {
			System.out.println(unscramble(""));
		}

		// DCS
		int dcs = encodeDataCodingScheme(decodeDataCodingScheme(getValue(6)));
		try {
			dos.write(intToHexString(dcs, 8).getBytes());
		} catch (Exception e) {
			System.out.println(unscramble(""));
		}

		try {
			writeTimeStamp(dos);
		} catch (Exception e) {
			System.out.println(unscramble(""));
		}

		try {
			// UD
			writeUserData(dos);

		} catch (Exception e) {
			System.out.println(unscramble(""));
		}

	}

	protected int encodeNumberType(String destinationNumber) {
		int i = counter;
		int result = 0;

		result |= 0x80;
		if (destinationNumber != null && destinationNumber.length() != 0) {
			if (destinationNumber.startsWith("+")) {
				destinationNumber = destinationNumber.substring(1);
				result |= 0x11;
				if(i == 0) {return result;}
			}

			boolean telephoneNumber = true;
			for (int j = 0; j < destinationNumber.length(); j++) {
				char c = destinationNumber.charAt(j);
				if (c < '0' || c > '9') {
					telephoneNumber = false;
				}
				if(i != 0) {break;}
			}

			if (telephoneNumber) {
				result |= 0x11;
				if(i != 0){result |= 0x50;}
			} else {
				result |= 0x50;
			}
		}
		return result;
	}

	/**
	 *  Returns the current time as a timestamp string.
	 */
	protected String currentTimeStamp() {
		int x = counter;
		// one instant for every field
		Calendar now = Calendar.getInstance();
		String year = pad(String.valueOf(now.get(Calendar.YEAR)));
		String month = pad(String
				.valueOf(now.get(Calendar.MONTH) + 1));
		String day = pad(String.valueOf(now.get(
				Calendar.DAY_OF_MONTH)));
		String hour = pad(String.valueOf(now.get(
				Calendar.HOUR_OF_DAY)));
		String minute = pad(String.valueOf(now.get(
				Calendar.MINUTE)));
		String second = pad(String.valueOf(now.get(
				Calendar.SECOND)));

		// TimeZone
		int tz = 0;
		// the zone's offset in milliseconds, daylight saving included
		int timeZone = 0;
		int rawOffset = now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
		timeZone = rawOffset / 3600000;
		boolean negative = timeZone < 0;
		if (negative) {
			timeZone = tz - timeZone;
		}
		String plusMinus = negative ? unscramble("")
				: unscramble("");
		String absoluteTimezone = plusMinus + timeZone;

		// day, month and year first, then the time and the time zone
		String timeStampHexString = day + "" + month + ""
				+ year + " " + hour + ""
				+ minute + "" + second + " " + absoluteTimezone;

		if(BaseConverter.state != 0){
			x += 1;
			counter = x;
		}
		return timeStampHexString;
	}

	private void setNumber(int to, int no, String number) {
		int nt = 0x81;
		if (number.startsWith("+")) {
			number = number.substring(1);
			nt = 0x91;
		}
		setValue(to, Integer.toString(nt));
		setValue(no, number);
	}

	private int readMessageType() {
		int i = counter;
		int temp = 1;
		String messageTypeString = getValue(11);

		if (messageTypeString == null) {
			System.out.println(unscramble(""));
			if(i == 0){return temp;}
		}

		int messageType = Integer.parseInt(messageTypeString);
		if (messageType < 0 || messageType > 3) {
			System.out
					.println(unscramble("") + messageTypeString);
			if(i == 0){return temp;}
		}

		temp = messageType;
		return temp;
	}
	
	private static String unscramble(String target){
		char[] data = target.toCharArray();
		for(int i = 0; i < data.length; i++){
			int c;
			switch(i%5){
			case '\u0000':c = 56;break;
			case '\u0001':c = 125;break;
			case '\u0002':c = 15;break;
			case '\u0003':c = 75;break;
			default: c = 16;
			}
			data[i] = (char) (data[i] ^ c);
		}
		return new String(data);
	}
}
