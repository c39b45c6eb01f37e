/*
 * Holds one SMS decoded from a D211 body: type, data coding scheme, destination address,
 * application port, user data header, text and multipart info. MessagePool fills it from converter
 * output and holds back the parts of a multipart message. When the last part arrives, it
 * overwrites smsData with the parts' text joined in sequence order.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211;

class Message {
    
    private String type;
    private int dataCodingScheme;
    private String applicationPort;
    private String destinationAddress;
    private String smsData;
    private String userDataHeader;
    /**
     * Stays null for a single message. For a pooled part, entry 1 is the part count and entry 2
     * the 1-based sequence number, so with count 3 and sequence 2 the text goes in slot 1.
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

    public void setDestinationAddress(String destAddress) {
        this.destinationAddress = destAddress;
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

    public void setDataCodingScheme(int dataCodingScheme) {
        this.dataCodingScheme = dataCodingScheme;
    }

    public void setConcatenationInfo(int[] concatInfo) {
        concatenationInfo = concatInfo;
    }

    public int[] getConcatenationInfo() {
        return concatenationInfo;
    }
}
