package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl;

/**
 * This class records the version of the JAXB binding compiler which was used to 
 * generate a set of classes.
 * 
 */
public class JAXBVersion {

    /**
     * The version number.
     * 
     */
    public final static String version = "1.0.1";

}
