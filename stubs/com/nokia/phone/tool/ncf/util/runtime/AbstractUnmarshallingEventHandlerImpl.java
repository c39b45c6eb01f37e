// Stand-in for the host utility library's settings runtime: the base of the generated state
// machines. An event that a state does not expect stops the reading.
package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class AbstractUnmarshallingEventHandlerImpl implements UnmarshallingEventHandler {
    public final UnmarshallingContext context;
    public int state;

    public AbstractUnmarshallingEventHandlerImpl(UnmarshallingContext context, String stateTextTypes) {
        this.context = context;
    }

    public void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        throw unexpected("element <" + local + ">");
    }

    public void leaveElement(String uri, String local, String qname) throws SAXException {
        throw unexpected("end of element " + local);
    }

    public void enterAttribute(String uri, String local, String qname) throws SAXException {
        throw unexpected("attribute " + local);
    }

    public void leaveAttribute(String uri, String local, String qname) throws SAXException {
        throw unexpected("end of attribute " + local);
    }

    /**
     * This stub ignores the per-state text types passed to the constructor, so text always reaches
     * handleText whole; the JAXB reference runtime's class of this name instead splits text
     * arriving in a list state into whitespace-separated tokens and hands each token on
     * separately.
     */
    public final void text(String text) throws SAXException {
        handleText(text);
    }

    protected void handleText(String text) throws SAXException {
        throw unexpected("text '" + text.trim() + "'");
    }

    public void leaveChild(int nextState) throws SAXException {
        state = nextState;
    }

    protected void handleUnexpectedTextException(String text, RuntimeException e) throws SAXException {
        throw new SAXException("unexpected text '" + text + "'", e);
    }

    protected void handleParseConversionException(Exception e) throws SAXException {
        throw new SAXException("a value can't be read", e);
    }

    private SAXException unexpected(String what) {
        return new SAXException("unexpected " + what + " in state " + state + " of " + getClass().getName());
    }

    protected void spawnHandlerFromEnterElement(UnmarshallingEventHandler child, int memento, String uri,
            String local, String qname, Attributes atts) throws SAXException {
        context.pushContentHandler(child, memento);
        child.enterElement(uri, local, qname, atts);
    }

    protected void spawnHandlerFromLeaveElement(UnmarshallingEventHandler child, int memento, String uri,
            String local, String qname) throws SAXException {
        context.pushContentHandler(child, memento);
        child.leaveElement(uri, local, qname);
    }

    protected void spawnHandlerFromEnterAttribute(UnmarshallingEventHandler child, int memento, String uri,
            String local, String qname) throws SAXException {
        context.pushContentHandler(child, memento);
        child.enterAttribute(uri, local, qname);
    }

    protected void spawnHandlerFromLeaveAttribute(UnmarshallingEventHandler child, int memento, String uri,
            String local, String qname) throws SAXException {
        context.pushContentHandler(child, memento);
        child.leaveAttribute(uri, local, qname);
    }

    protected void spawnHandlerFromText(UnmarshallingEventHandler child, int memento, String text)
            throws SAXException {
        context.pushContentHandler(child, memento);
        child.text(text);
    }

    protected void revertToParentFromEnterElement(String uri, String local, String qname, Attributes atts)
            throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    protected void revertToParentFromLeaveElement(String uri, String local, String qname) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().leaveElement(uri, local, qname);
    }

    protected void revertToParentFromEnterAttribute(String uri, String local, String qname) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().enterAttribute(uri, local, qname);
    }

    protected void revertToParentFromLeaveAttribute(String uri, String local, String qname) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().leaveAttribute(uri, local, qname);
    }

    protected void revertToParentFromText(String text) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().text(text);
    }
}
