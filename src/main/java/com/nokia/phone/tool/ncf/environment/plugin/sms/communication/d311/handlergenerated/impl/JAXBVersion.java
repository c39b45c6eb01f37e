/*
 * Holds the runtime version string referenced by the generated implementation class.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl;

public class JAXBVersion
{

    public final static String version = "1.0.1";

}
