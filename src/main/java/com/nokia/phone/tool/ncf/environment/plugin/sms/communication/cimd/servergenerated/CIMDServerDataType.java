package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated;

public interface CIMDServerDataType {


    /**
     * SMS application password filed in the CIMD login message.
     * 
     */
    String getPassword();

    /**
     * SMS application password filed in the CIMD login message.
     * 
     */
    void setPassword(String value);

    /**
     * SMSC host ip or host name.
     * 
     */
    String getSMSCHost();

    /**
     * SMSC host ip or host name.
     * 
     */
    void setSMSCHost(String value);

    /**
     * SMS application ID filled in the CIMD login message.
     * 
     */
    String getUserId();

    /**
     * SMS application ID filled in the CIMD login message.
     * 
     */
    void setUserId(String value);

    /**
     * SMSC IP address port.
     * 
     */
    String getSMSCPort();

    /**
     * SMSC IP address port.
     * 
     */
    void setSMSCPort(String value);

}
