/*
 * XML root element that carries the sending and receiving destination addresses.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated;

import javax.xml.bind.Element;

public interface D211HandlerData extends Element, D211HandlerDataType {
}
