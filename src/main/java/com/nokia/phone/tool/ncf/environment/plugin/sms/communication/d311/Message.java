/*
 * Carries one outgoing SMS as returned by the handler's message pool; the send path reads type,
 * data coding scheme, port, header and body. The header is hex, and the body is plain text for the
 * type sent as 7-bit and hex for all other types.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311;

class Message {
    private String type;
    /**
     * Boxed into an Integer for the native send; it is 0 if never set.
     */
    private int dataCodingScheme;
    private String applicationPort;
    private String destinationAddress;
    /**
     * Its character count sets the septet length for the 7-bit type.
     */
    private String smsData;
    /**
     * A null or blank header means no user data header is sent.
     */
    private String userDataHeader;

    /**
     * Stored and returned as the same array reference given.
     */
    private int[] concatenationInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getApplicationPort() {
        return applicationPort;
    }

    public void setApplicationPort(String applicationPort) {
        this.applicationPort = applicationPort;
    }

    public String getUserDataHeader() {
        return userDataHeader;
    }

    public void setUserDataHeader(String userDataHeader) {
        this.userDataHeader = userDataHeader;
    }

    public String getSmsData() {
        return smsData;
    }

    public void setSmsData(String smsData) {
        this.smsData = smsData;
    }

    public int getDataCodingScheme() {
        return dataCodingScheme;
    }

    public void setDataCodingScheme(int dcs) {
        this.dataCodingScheme = dcs;
    }

    public void setConcatenationInfo(int[] concatenationInfo) {
        this.concatenationInfo = concatenationInfo;
    }

    public int[] getConcatenationInfo() {
        return concatenationInfo;
    }

}
