package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated;

public interface D311HandlerDataType {


    /**
     * Returns the value of the SendingDestinationAddress property.
     * 
     *
     * @return possible object is
     *         {@link String}
     */
    public java.lang.String getSendingDestinationAddress();

    /**
     * Sets the value of the SendingDestinationAddress property.
     * 
     * @param value allowed object is
     *         {@link String}
     */
    public void setSendingDestinationAddress(java.lang.String value);

    /**
     * Returns the value of the ReceivingDestinationAddress property.
     * 
     *
     * @return possible object is
     *         {@link String}
     */
    public java.lang.String getReceivingDestinationAddress();

    /**
     * Sets the value of the ReceivingDestinationAddress property.
     * 
     * @param value allowed object is
     *         {@link String}
     */
    public void setReceivingDestinationAddress(java.lang.String value);

}
