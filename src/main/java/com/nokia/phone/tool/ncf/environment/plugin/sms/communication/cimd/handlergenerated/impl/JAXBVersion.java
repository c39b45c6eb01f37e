/*
 * Holds a version string that CIMDHandlerDataTypeImpl refers to through its version field.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl;

public class JAXBVersion
{

    public static final String version = "1.0.1";
}
