/*
 * Binds a type with no attributes, child elements or text to D211ServerDataType, so its
 * serialization hooks write nothing and its unmarshaller reads nothing into it. createUnmarshaller
 * hands the SAX event stream to the nested Unmarshaller, which, in state 0, passes every element,
 * attribute and text event back to the parent handler, ending this object at the first event it
 * sees. createRawValidator wraps a grammar that is deserialized once and kept in a static field
 * shared by all instances. The version field links the class to JAXBVersion.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerDataType;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class D211ServerDataTypeImpl
    implements D211ServerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{


    /**
     * Each call returns a new handler bound to this object; the handler stores nothing into it,
     * since the type has no fields to fill.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * The four serialize hooks are empty because the type has no element body, attributes or
     * namespace URIs, so serializing an instance adds nothing to the output.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Lets callers map this implementation back to the interface it stands for.
     */
    public Class getPrimaryInterface() {
        return (D211ServerDataType.class);
    }

    /**
     * The grammar is parsed only on the first call and reused afterward, but each call still wraps
     * it in a new REDocumentDeclaration, so validators built from it keep separate state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return D211ServerDataType.class;
    }

    /**
     * Null until createRawValidator first runs, then shared by every instance.
     */
    private static Grammar schemaFragment;
    public final static Class version = JAXBVersion.class;

    /**
     * Implements a SAX2 event handler.
     * 
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The object being filled, returned by owner() so the surrounding unmarshalling code can
         * tell which object this handler serves.
         */
        private D211ServerDataTypeImpl impl;

        public Unmarshaller(D211ServerDataTypeImpl impl, UnmarshallingContext context) {
            super(context, "-");
            this.impl = impl;
        }

        /**
         * Lets a caller start the handler in a chosen state instead of the one the two-argument
         * constructor leaves set.
         */
        protected Unmarshaller(D211ServerDataTypeImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            this.state = startState;
        }

        public Object owner() {
            return impl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // In state 0 the type expects no child element, so the event goes back to the parent
            // handler; other states defer to the superclass.
            switch (state) {
                case  0 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    break;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        /**
         * Same rule as enterElement: a closing tag in state 0 belongs to the parent, which ends
         * this object.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    break;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
            }
        }

        /**
         * Attributes are not expected either, so state 0 returns this event to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    break;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    break;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            // Only state 0 has a case, so text in any other state is ignored here; a
            // RuntimeException raised while handing the text back goes to
            // handleUnexpectedTextException instead of escaping.
            try{
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }
}
