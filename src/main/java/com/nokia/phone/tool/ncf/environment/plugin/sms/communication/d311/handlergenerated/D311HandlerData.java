/*
 * Root-element type joining the Element marker with D311HandlerDataType's two address properties.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated;

import javax.xml.bind.Element;

public interface D311HandlerData extends Element, D311HandlerDataType {


}
