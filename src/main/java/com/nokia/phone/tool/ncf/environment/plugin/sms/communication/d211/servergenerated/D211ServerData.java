/*
 * Element interface for D211ServerData, combining the JAXB Element marker with D211ServerDataType.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated;

import javax.xml.bind.Element;

public interface D211ServerData
    extends Element, D211ServerDataType
{


}
