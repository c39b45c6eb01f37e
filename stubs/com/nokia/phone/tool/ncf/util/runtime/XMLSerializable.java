// Stand-in for the host utility library's settings runtime: a binding object that can be written.
package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.SAXException;

public interface XMLSerializable {
    void serializeElementBody(XMLSerializer serializer) throws SAXException;

    void serializeAttributes(XMLSerializer serializer) throws SAXException;

    void serializeURIs(XMLSerializer serializer) throws SAXException;
}
