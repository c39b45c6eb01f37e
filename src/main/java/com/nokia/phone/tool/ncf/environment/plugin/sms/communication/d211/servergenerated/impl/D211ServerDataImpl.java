/*
 * Implements the D211ServerData root element on top of its content type, adding the element name,
 * XML writing and reading, and validation. Serialising writes the D211ServerData start tag, then
 * the superclass's namespace declarations, attributes and body, then the end tag. Reading is done
 * by the nested Unmarshaller, a small state machine driven by SAX-style events. It consumes the
 * D211ServerData start tag, hands the content to a D211ServerDataTypeImpl.Unmarshaller, consumes
 * the matching end tag and then passes control back to its parent handler. Class objects are
 * loaded by name through loadClass and cached in static fields.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData;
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

public class D211ServerDataImpl
    extends D211ServerDataTypeImpl
    implements D211ServerData, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Initialised when the class loads; a missing JAXBVersion class turns into
     * NoClassDefFoundError and fails class initialisation.
     */
    public final static Class version = (jaxbVersionClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.JAXBVersion"));
    /**
     * Built lazily on the first createRawValidator call and then shared by all instances.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class d211ServerDataClass;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "D211ServerData";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * The type's attributes and namespace declarations are emitted only here, inside this
     * element's own start tag, by calling the superclass versions directly.
     */
    public void serializeElementBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "D211ServerData");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    /**
     * Left empty so that a containing element's start tag receives no attributes from this
     * element; they are written in serializeElementBody instead.
     */
    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {
    }

    /**
     * Writes the same complete element as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "D211ServerData");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    /**
     * Empty for the same reason as serializeAttributes: namespace declarations belong to this
     * element's own start tag.
     */
    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        // Loads the interface by name on every call and stores the result in d211ServerDataClass.
        return (d211ServerDataClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData"));
    }

    public DocumentDeclaration createRawValidator() {
        // Deserialised once; later calls reuse the cached grammar but still return a new
        // declaration object.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (d211ServerDataClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData"));
    }

    /**
     * States: 0 waits for the start tag, 1 hands the first content event to a child handler that
     * returns in state 2, 2 waits for the end tag, and 3 is done and forwards any further event to
     * the parent handler.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        private final D211ServerDataImpl impl;

        public Unmarshaller(D211ServerDataImpl impl, UnmarshallingContext context) {
            super(context, "----");
            this.impl = impl;
        }

        /**
         * Lets a caller resume the state machine at a given state instead of 0.
         */
        protected Unmarshaller(D211ServerDataImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            this.state = startState;
        }

        public Object owner() {
            return impl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch(state) {
                case  0 :
                    if (("D211ServerData" == ___local)&&("" == ___uri)) {
                        // Pushed here and popped at the matching end tag in state 2, so the
                        // attribute stack stays balanced across the element.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;
                case  1 :
                    // The event is replayed into a new content-type unmarshaller working on the
                    // same impl; when that handler finishes, this one continues in state 2.
                    spawnHandlerFromEnterElement(new D211ServerDataTypeImpl.Unmarshaller(impl, context), 2, ___uri, ___local, ___qname, __atts);
                    return;
                case  3 :
                    // After the end tag this element is complete, so the event belongs to the
                    // enclosing handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                default:
                    break;
            }
            // Any event not matched above, such as a different element name in state 0, falls
            // through to the base class handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state) {
                case  1 :
                    // An element with no content reaches its end tag while still in state 1, so
                    // the child handler is still spawned and runs before state 2 checks the tag.
                    spawnHandlerFromLeaveElement(new D211ServerDataTypeImpl.Unmarshaller(impl, context), 2, ___uri, ___local, ___qname);
                    return;
                case  2 :
                    // Only the D211ServerData end tag with an empty namespace URI closes the
                    // element; any other end tag in state 2 falls to the base class.
                    if (("D211ServerData" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state) {
                case  1 :
                    // Attributes on the element are handed to the content-type unmarshaller, in
                    // the same way as child elements.
                    spawnHandlerFromEnterAttribute(new D211ServerDataTypeImpl.Unmarshaller(impl, context), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(new D211ServerDataTypeImpl.Unmarshaller(impl, context), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Text in states 0 and 2 is ignored without error; only state 1 passes it to a
                // child handler and state 3 to the parent.
                switch(state) {
                    case  1 :
                        spawnHandlerFromText(new D211ServerDataTypeImpl.Unmarshaller(impl, context), 2, value);
                        break;
                    case  3 :
                        revertToParentFromText(value);
                        return;
                    default:
                        return;
                }
                return ;
            } catch (RuntimeException e) {
                // Runtime errors while handling the text, for example from the child handler, are
                // passed to handleUnexpectedTextException together with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

    }
}
