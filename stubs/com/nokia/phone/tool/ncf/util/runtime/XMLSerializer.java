// Stand-in for the host utility library's settings runtime: writes the events of a binding
// object as XML text.
package com.nokia.phone.tool.ncf.util.runtime;

import java.util.ArrayDeque;
import java.util.Deque;

public class XMLSerializer {
    private final StringBuilder out = new StringBuilder();
    private final Deque<String> open = new ArrayDeque<>();

    public void startElement(String uri, String local) {
        out.append('<').append(local);
        open.push(local);
    }

    public void endNamespaceDecls() {
    }

    public void endAttributes() {
        out.append('>');
    }

    public void text(String text) throws org.xml.sax.SAXException {
        if (text == null) {
            throw new org.xml.sax.SAXException("no value for element " + open.peek());
        }
        for (char c : text.toCharArray()) {
            switch (c) {
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '&': out.append("&amp;"); break;
            default: out.append(c);
            }
        }
    }

    public void endElement() {
        out.append("</").append(open.pop()).append('>');
    }

    public String toString() {
        return out.toString();
    }
}
