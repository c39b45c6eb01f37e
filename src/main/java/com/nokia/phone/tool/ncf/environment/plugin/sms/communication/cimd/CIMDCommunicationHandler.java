package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd;

import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;

import java.nio.ByteBuffer;

/**
 * The CIMDCommunicationHandler handles the CIMD messages 
 * transmission to and from the SMSC.
 * 
 */
public class CIMDCommunicationHandler  extends AbsComHandler {
	private CIMDCommunicationHandler.Receiver receiver;

	private CimdConnector connector;
    /**
     * The SMSC's host.
     */
    private String smscHost;

    /**
	   *  The SMSC's port.
     */
    private int smscPort;

    /**
     * The client's user id. 
     */
    private String userId;

    /**
     * The client's password.
     */
    private String password;
	
	/**
	 * Destination address of the sent messages.
	 */
    private String destinationAddress;

	public void start() throws CommunicationHandlerException { 
        connector = new CimdConnector(smscHost, smscPort,userId,password);
        connector.initConnection();
		/**
		 * Start the receive thread
		 */
		  receiver = new CIMDCommunicationHandler.Receiver(this);
		  receiver.start();
	}
	
	public void stop() throws CommunicationHandlerException {
		if (receiver != null) {
	      receiver.setStopped(true);
		}
		if (connector != null) {
			connector.disconnectSMSC();
		}
	}

	/**
	 * Encodes the formatted data as a CIMD submit message and sends it to the SMSC.
	 * 
	 * @param buf the formatted message.
	 */
	protected void send(ByteBuffer buf)
	throws CommunicationHandlerException {
		byte rawBytes[] = null;
		
        String destinationAddress = getDestinationAddress();
		if(null == destinationAddress)
		{
			throw  new CommunicationHandlerException(xorDecode(""));
		}
		rawBytes = NCFEnvUtils.getAsByteArray(buf);	
		if((rawBytes != null) && (rawBytes.length > 0))
		{ 
			try{
				CIMDConverter cimdConverter = new CIMDConverter();
				cimdConverter.setFormattedData(rawBytes);
				/**
				 * Set the TON as Unknown TON number by default.
				 */
				int ton = 0x0081;
				
				/**
				 * If the destination address starts with the prefix then
				 * TON is set as International Number and the first character is removed.
				 */
				if(destinationAddress.startsWith("+")){
					ton = 0x0091;
					destinationAddress = destinationAddress.substring(1);	
				}
	
				/**
				 * Insert the operation code, TON, destination address etc.
				 */
				cimdConverter.setOperationCode(CIMDConverter.OPERATION_SM_REQ_SUBMIT_MESSAGE);
				cimdConverter.setValue(2, String.valueOf(ton));
				cimdConverter.setValue(3, destinationAddress);
       			cimdConverter.setValue(4, null);	
				cimdConverter.setValue(5, null);
				cimdConverter.setValue(20, null);
	    	    cimdConverter.addParameter(xorDecode(""), null);
				rawBytes = cimdConverter.getFormattedData();
				/**
				 * Send Message to SMSC.
				 */
				connector.sendMessage(rawBytes);
			} catch( Exception e ){
				throw new CommunicationHandlerException(xorDecode( "" ) + e.toString());
			}
		}
	}
	
	public void setSMSCHost(String smscHost) {
        this.smscHost = smscHost;
    }

    public String getSMSCHost() {
        return smscHost;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setSMSCPort(String smscPort) {
        if(smscPort != null) {
            this.smscPort = Integer.parseInt(smscPort);
        } else {
            this.smscPort = 0;
        }
    }

    public String getSMSCPort() {
        try {
            return String.valueOf(smscPort);
        } catch(Exception e) {
        }
        return null;
    }
    
    /**
     * Sets the destination address of the sent messages.
     * @param destinationAddress
     */
    public void setDestinationAddress(String destinationAddress){
    	this.destinationAddress = destinationAddress;	
    }

	public String getDestinationAddress(){
	    return destinationAddress;
	}

	/**
	 * deliverReceived delivers the response message to Message bus.
	 * @param rawBytes
	 */
	private void deliverReceived( byte[] rawBytes ){
		try{
			ByteBuffer buffer = ByteBuffer.allocate(rawBytes.length);
			buffer.put(rawBytes);
			if((rawBytes != null) && (rawBytes.length > 0)){
				super.receive(buffer);
			}
		}
		catch(CommunicationHandlerException che){
			che.printStackTrace();
		}
	}

	private byte[] pollConnector(){
		if(connector == null ) {
			return null;
		}
		return connector.receiveDeliveryMessage();
	}

	/**
	 * Builds the formatted request with operation code 5 for the given value.
	 */
	public byte[] getDeliveryMessage(int receiveFrom ) {
        byte[] rawBytes = null;
        try{
    	    CIMDConverter converter = new CIMDConverter();
    	    converter.setOperationCode(CIMDConverter.OPERATION_SM_REQ_DELIVERY_REQUEST);
    	    converter.addParameter(xorDecode( "" ), String.valueOf( receiveFrom ));
    	    rawBytes = converter.getFormattedData();
        }catch (Exception e) {
			e.printStackTrace();
		}
    	return rawBytes;
	}
	
	private int packageNumberOf( byte[] rawBytes ){
		CIMDConverter iConv = new CIMDConverter();
		iConv.setFormattedData( rawBytes );
		return iConv.getPackageNumber();
	}
	
	private static String xorDecode( String str ) {
		// Decodes strings with a simple xor algorithm:
		char keyArray[] = str.toCharArray();
		if (keyArray.length == 0) return "";
		int len = keyArray.length;
		int count = 0;
		do {
			keyArray[count] = (char) (keyArray[count] ^ (count % 5 == 0 ? 100
					: count % 5 == 1 ? 101 : count % 5 == 2 ? 99 
							: count % 5 == 3 ? 67 : 115));
			count++;
		} while (count < len);
		return new String(keyArray);
	}

 /**
  * Polls the connector for received messages and delivers them until stopped.
  */
 private class Receiver extends Thread {

		private final CIMDCommunicationHandler handler;
        private volatile boolean running = false;
		int count = 0;
		int limit = 3;
		public Receiver(CIMDCommunicationHandler handler)  {
			this.handler = handler; 
		}

		public void run(){
			    running = true;		
		        while (running) {
			    try {
				    byte[] rawBytes;
				    if((rawBytes = handler.pollConnector()) != null){
					   handler.deliverReceived(rawBytes);
					    }
					}
			   catch (Exception e) {
 				    e.printStackTrace();
					}
		    		}			
	    }

		public void setStopped(boolean stop) {
			this.running = !stop;
		}

		/**
		 * Checks whether the message carries the fields expected in a response.
		 */
		private boolean isValidMessage(byte[] rawBytes) {
			if(rawBytes == null){
				return false;
			} 
			try{
				CIMDConverter iConv = new CIMDConverter();
				iConv.setFormattedData(rawBytes);
				String header = iConv.getValue(8);
				String originator = iConv.getValue(5);
				if(header == null || header.length() == 0 && (originator == null ||
					originator.length() == 0)){
					return false;
				}		
			} catch(Exception e) {
				return false;
			}
			return true;
		}
	}

 }
