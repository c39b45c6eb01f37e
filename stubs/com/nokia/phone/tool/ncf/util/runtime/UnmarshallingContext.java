// Stand-in for the host utility library's settings runtime: takes the SAX events of a settings
// file and hands them, with interned names, to the generated state machines.
package com.nokia.phone.tool.ncf.util.runtime;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class UnmarshallingContext extends DefaultHandler {
    private final AbstractGrammarInfoImpl grammar;
    private final Deque<UnmarshallingEventHandler> handlers = new ArrayDeque<>();
    private final Deque<Integer> mementos = new ArrayDeque<>();
    private final Deque<Boolean> collectText = new ArrayDeque<>();
    private final Deque<Attributes> attributes = new ArrayDeque<>();
    private final StringBuilder text = new StringBuilder();
    private Object result;

    public UnmarshallingContext(AbstractGrammarInfoImpl grammar) {
        this.grammar = grammar;
    }

    /** The object read from the document's root element. */
    public Object getResult() {
        return result;
    }

    public UnmarshallingEventHandler getCurrentHandler() {
        return handlers.peek();
    }

    public void pushContentHandler(UnmarshallingEventHandler handler, int memento) {
        handlers.push(handler);
        mementos.push(memento);
    }

    /** Removes the current handler and tells its parent the state it goes on in. */
    public void popContentHandler() throws SAXException {
        handlers.pop();
        int memento = mementos.pop();
        if (!handlers.isEmpty()) {
            handlers.peek().leaveChild(memento);
        }
    }

    /** Keeps the attributes of the element just entered; collect says whether its text counts. */
    public void pushAttributes(Attributes atts, boolean collect) {
        attributes.push(new AttributesImpl(atts));
        collectText.push(collect);
    }

    public void popAttributes() {
        attributes.pop();
        collectText.pop();
    }

    public void startElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        flushText(false);
        uri = uri.intern();
        local = local.intern();
        if (handlers.isEmpty()) {
            UnmarshallingEventHandler root = grammar.createUnmarshaller(uri, local, this);
            if (root == null) {
                throw new SAXException("unexpected root element " + local);
            }
            result = root.owner();
            pushContentHandler(root, 0);
        }
        getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    public void endElement(String uri, String local, String qname) throws SAXException {
        flushText(!collectText.isEmpty() && collectText.peek());
        getCurrentHandler().leaveElement(uri.intern(), local.intern(), qname);
    }

    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    private void flushText(boolean always) throws SAXException {
        String value = text.toString();
        text.setLength(0);
        if (always || value.trim().length() > 0) {
            getCurrentHandler().text(value);
        }
    }
}
