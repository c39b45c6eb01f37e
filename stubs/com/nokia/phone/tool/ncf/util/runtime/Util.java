// Stand-in for the host utility library's settings runtime: a value that can't be written stops
// the marshalling.
package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.SAXException;

public class Util {
    public static void handlePrintConversionException(Object caller, Exception e, XMLSerializer serializer)
            throws SAXException {
        throw new SAXException(caller.getClass().getName() + ": a value can't be written", e);
    }
}
