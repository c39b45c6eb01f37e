/*
 * Represents the CIMDHandlerData root element, whose content is the set of CIMDHandlerDataType
 * fields inherited from CIMDHandlerDataTypeImpl. Serialization wraps the parent's namespace,
 * attribute and body output in a CIMDHandlerData start and end tag. Unmarshalling runs through the
 * nested Unmarshaller, a state machine that consumes the element's own tags and hands the content,
 * starting at DestinationAddress, to the parent type's unmarshaller filling this same object.
 * Class objects for the primary interface and the version class are loaded by name and cached in
 * static fields.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerData;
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

public class CIMDHandlerDataImpl
    extends CIMDHandlerDataTypeImpl
    implements CIMDHandlerData, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version;
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class cimdHandlerDataClass;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "CIMDHandlerData";
    }

    /**
     * Loads CIMDHandlerData on first use and caches it in cimdHandlerDataClass, the same cache
     * getPrimaryInterface uses.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (cimdHandlerDataClass == null)?(cimdHandlerDataClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerData")):cimdHandlerDataClass;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * Calls follow the serializer's phases in order: the start tag, then namespace declarations
     * closed by endNamespaceDecls, then attributes closed by endAttributes, then the parent's
     * body, then the end tag.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "CIMDHandlerData");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are already written inside serializeElementBody
     * through the parent's method.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Produces the same output as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "CIMDHandlerData");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Empty because namespace declarations come from the parent's serializeURIs inside
     * serializeElementBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (cimdHandlerDataClass == null)?(cimdHandlerDataClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerData")):cimdHandlerDataClass;
    }

    /**
     * The grammar is deserialized on the first call and then reused, while each call still returns
     * a new REDocumentDeclaration over it.
     */
    public DocumentDeclaration createRawValidator() {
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

    static {
        // Class initialization fails with NoClassDefFoundError if JAXBVersion cannot be loaded.
        version = (jaxbVersionClass == null)?(jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.JAXBVersion")):jaxbVersionClass;
    }

    /**
     * In state 0 it awaits the CIMDHandlerData start tag, in 1 the DestinationAddress start tag,
     * and in 2 the CIMDHandlerData end tag. State 3 means the element is complete, and every
     * further event is handed back to the parent handler. An event the current state does not
     * accept goes to the superclass method.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The object being filled. The spawned type unmarshaller receives this same instance, so
         * parsed fields land on it.
         */
        private final CIMDHandlerDataImpl impl;

        public Unmarshaller(CIMDHandlerDataImpl impl, UnmarshallingContext context) {
            super(context, "----");
            this.impl = impl;
        }

        /**
         * Lets a caller start at a later state, for example 3, to pass the next event straight
         * back to the parent.
         */
        protected Unmarshaller(CIMDHandlerDataImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            state = startState;
        }

        public Object owner() {
            return impl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            int ___state = state;
            switch (___state) {
                case  0 :
                    if (("CIMDHandlerData" == ___local)&&("" == ___uri)) {
                        // These attributes stay pushed until the matching end tag pops them in
                        // state 2, which keeps pushes and pops paired.
                        context.pushAttributes(attrs, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("DestinationAddress" == ___local)&&("" == ___uri)) {
                        CIMDHandlerDataTypeImpl.Unmarshaller typeUnmarshaller = new CIMDHandlerDataTypeImpl.Unmarshaller(impl, context);
                        // The start tag is forwarded so the spawned handler sees
                        // DestinationAddress itself. The value 2 passed along is the state in
                        // which leaveElement accepts the closing CIMDHandlerData tag.
                        spawnHandlerFromEnterElement(typeUnmarshaller, 2, ___uri, ___local, ___qname, attrs);
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___state = state;
            switch (___state) {
                case  2 :
                    if (("CIMDHandlerData" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___state = state;
            switch (___state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___state = state;
            switch (___state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Only state 3 reacts to text, and in states 0 to 2 text is dropped without error.
                // A RuntimeException raised while reverting is passed with the text to
                // handleUnexpectedTextException.
                int ___state = state;
                switch (___state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }
}
