/*
 * Represents the D311HandlerData root element. It inherits the address properties, and their
 * serialising and unmarshalling, from D311HandlerDataTypeImpl and adds the enclosing element
 * around them. Serialising writes the start tag, lets the superclass write namespace declarations,
 * attributes and body, then closes the tag. Unmarshalling runs the nested Unmarshaller state
 * machine, which claims the outer element and hands the child content to the superclass's handler.
 * The interface class and the schema grammar are loaded lazily into static fields and reused.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData;
import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class D311HandlerDataImpl extends D311HandlerDataTypeImpl implements D311HandlerData, UnmarshallableObject, XMLSerializable, ValidatableObject, RIElement, JAXBObject {

    /**
     * Together with the local name below, this identifies the element as D311HandlerData in the
     * empty namespace, the same pair that ObjectFactory's grammar recognises.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "D311HandlerData";
    }

    /**
     * Shares the d311HandlerDataClass cache with getPrimaryInterface, so whichever runs first
     * loads the interface and the other reuses it.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (d311HandlerDataClass == null ? (d311HandlerDataClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData")) : d311HandlerDataClass);
    }

    /**
     * Returns a new handler that fills this same object as parse events arrive.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * The serializer needs this order: namespace declarations must end before attributes, and
     * attributes must end before child content, hence endNamespaceDecls and endAttributes between
     * the superclass calls.
     */
    public void serializeElementBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "D311HandlerData");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    /**
     * Empty, so this element adds no attributes to an enclosing element; its own attributes come
     * from super.serializeAttributes inside serializeElementBody.
     */
    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {}

    /**
     * Writes the same complete element as serializeElementBody, so a request for attribute content
     * still yields the whole D311HandlerData element.
     */
    public void serializeAttributeBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "D311HandlerData");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    /**
     * Empty, like serializeAttributes; the superclass's namespace declarations are written inside
     * this element's own start tag instead.
     */
    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {}

    public Class getPrimaryInterface() {
        return (d311HandlerDataClass == null ? (d311HandlerDataClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData")) : d311HandlerDataClass);
    }

    private static Grammar schemaFragment = null;

    /**
     * The grammar is deserialized only on the first call and kept in the static schemaFragment;
     * each call still returns a new declaration wrapping it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError carrying it as the cause, so the
     * static initialiser below can call it without a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    public static final Class version;
    static Class jaxbVersionClass;
    static Class d311HandlerDataClass;

    static {
        // Runs when the class loads and stores the loaded version class in jaxbVersionClass for
        // reuse.
        version = (D311HandlerDataImpl.jaxbVersionClass == null ? (D311HandlerDataImpl.jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.JAXBVersion")) : D311HandlerDataImpl.jaxbVersionClass);
    }

    /**
     * Tracks progress through the element in an int state: 0 awaits the D311HandlerData start tag,
     * 1 awaits the SendingDestinationAddress child, 2 awaits the closing tag, and 3 means the
     * element is complete, so every further event is passed back to the parent handler.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(D311HandlerDataImpl impl, UnmarshallingContext context) {
            super(context, "----");
            this.impl = impl;
        }

        /**
         * Lets a caller resume at a chosen state by overwriting the state left by the public
         * constructor.
         */
        protected Unmarshaller(D311HandlerDataImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            state = startState;
        }

        public Object owner() {
            return impl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
            default:
                break;

            case 0:
                // Pushes the element's attributes for later reading; leaveElement pops them in
                // state 2, which keeps the push and the pop paired.
                if (___local == "D311HandlerData" && ___uri == "") {
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
                }
                break;

            case 1:
                if (___local == "SendingDestinationAddress" && ___uri == "") {
                    // The child handler writes into the same impl, and when it finishes, control
                    // returns here with state set to 2; any other start tag in state 1 falls
                    // through to the superclass.
                    spawnHandlerFromEnterElement(new D311HandlerDataTypeImpl.Unmarshaller(impl, context), 2, ___uri, ___local, ___qname, __atts);
                    return;
                }
                break;

            case 3:
                // Once the element is complete, a following start tag belongs to the parent, so
                // the event is handed back instead of being processed here.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
            default:
                break;

            case 2:
                // Only the matching close tag ends the element; any other end tag in state 2 goes
                // to the superclass.
                if (___local == "D311HandlerData" && ___uri == "") {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            case 3:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Only the completed state intercepts attribute events; every other state passes them
            // to the superclass.
            switch (state) {
            case 3:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
            case 3:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text in states 0 to 2, such as whitespace between tags, is ignored; once the element
            // is complete, the text goes to the parent.
            try {
                switch (state) {
                case 3:
                    revertToParentFromText(value);
                    break;
                }
                return;
            }
            catch (RuntimeException e) {
                // A RuntimeException raised while handing text back is routed to
                // handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The object being filled; owner() reports it, and the spawned child handler writes into
         * it.
         */
        private final D311HandlerDataImpl impl;
    }
}
