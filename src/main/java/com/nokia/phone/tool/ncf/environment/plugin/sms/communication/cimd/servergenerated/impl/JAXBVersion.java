/*
 * Declares a class whose only member is the public string constant EMPTY.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl;

public class JAXBVersion {

	public static final String EMPTY = "";
	
}
