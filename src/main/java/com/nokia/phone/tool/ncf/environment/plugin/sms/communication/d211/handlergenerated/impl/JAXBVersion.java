/*
 * Holds a version string; D211HandlerDataTypeImpl.version refers to this class.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl;

public class JAXBVersion {


    public static final String version = "1.0.1";

}
