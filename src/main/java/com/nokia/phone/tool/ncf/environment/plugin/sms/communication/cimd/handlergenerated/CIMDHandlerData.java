/*
 * Interface for the CIMDHandlerData element, joining JAXB Element with CIMDHandlerDataType's
 * fields.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated;

import javax.xml.bind.Element;

public interface CIMDHandlerData extends Element , CIMDHandlerDataType {


}
