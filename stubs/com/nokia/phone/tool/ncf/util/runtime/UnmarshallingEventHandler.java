// Stand-in for the host utility library's settings runtime: one state machine of the generated
// binding classes, fed with the events of a settings file.
package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface UnmarshallingEventHandler {
    Object owner();

    void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException;

    void leaveElement(String uri, String local, String qname) throws SAXException;

    void enterAttribute(String uri, String local, String qname) throws SAXException;

    void leaveAttribute(String uri, String local, String qname) throws SAXException;

    void text(String text) throws SAXException;

    /** A child handler has finished; this handler goes on in the given state. */
    void leaveChild(int nextState) throws SAXException;
}
