/*
 * Marks the CIMD server settings type as a JAXB XML element.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated;

import javax.xml.bind.Element;

public interface CIMDServerData
    extends Element, CIMDServerDataType
{


}
