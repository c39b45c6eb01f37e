/*
 * Content contract with two string properties, the sending and receiving destination addresses,
 * which ObjectFactory maps to D211HandlerDataTypeImpl.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated;

public interface D211HandlerDataType {

    public String getSendingDestinationAddress();

    public void setSendingDestinationAddress(String value);

    public String getReceivingDestinationAddress();

    public void setReceivingDestinationAddress(String value);

}
