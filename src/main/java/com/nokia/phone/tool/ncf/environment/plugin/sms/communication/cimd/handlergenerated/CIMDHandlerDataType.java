package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated;

public interface CIMDHandlerDataType {

    /**
     * 
     *                                 Password.
     *                             
     * @return
     *     possible object is
     *     {@link String}
     */
    String getPassword();

    /**
     * 
     *                                 Password.
     *                             
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setPassword(String value);

    /**
     * 
     *                                 Host of the SMSC.
     *                             
     * @return
     *     possible object is
     *     {@link String}
     */
    String getSMSCHost();

    /**
     * 
     *                                 Host of the SMSC.
     *                             
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setSMSCHost(String value);

    /**
     * 
     *                                 userId.
     *                             
     * @return
     *     possible object is
     *     {@link String}
     */
    String getUserId();

    /**
     * 
     *                                 userId.
     *                             
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setUserId(String value);

    /**
     * 
     *                                 Destination address.
     *                             
     * @return
     *     possible object is
     *     {@link String}
     */
    String getDestinationAddress();

    /**
     * 
     *                                 Destination address.
     *                             
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setDestinationAddress(String value);

    /**
     * 
     *                                 Port to connect to the SMSC.
     *                             
     * @return
     *     possible object is
     *     {@link String}
     */
    String getSMSCPort();

    /**
     * 
     *                                 Port to connect to the SMSC.
     *                             
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setSMSCPort(String value);

}
