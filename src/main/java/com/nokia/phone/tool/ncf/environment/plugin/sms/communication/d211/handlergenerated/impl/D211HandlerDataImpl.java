/*
 * Binds the D211HandlerData element, which has no namespace, to the content model inherited from
 * D211HandlerDataTypeImpl. Serialization wraps the superclass's namespace, attribute and body
 * output in a start tag and end tag for that element. Parsing runs through the nested
 * Unmarshaller, a small state machine that consumes the outer tag itself and hands the
 * SendingDestinationAddress child to the superclass unmarshaller. Validation builds a
 * grammar-based declaration from a fragment cached in a static field.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerData;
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

/**
 * Element form of D211HandlerDataTypeImpl that adds only element naming, serialization framing,
 * validation and its own unmarshaller, with no instance fields of its own.
 */
public class D211HandlerDataImpl extends D211HandlerDataTypeImpl
    implements D211HandlerData, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public static final Class version = JAXBVersion.class;
    /**
     * Null until the first createRawValidator call fills it.
     */
    private static Grammar schemaFragment;

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "D211HandlerData";
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return D211HandlerData.class;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(this, context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // Calls follow the phases of start tag, namespace URIs, attributes, body and end tag;
        // super is used because this class overrides serializeURIs and serializeAttributes with
        // empty bodies, so calling its own versions would drop the inherited output.
        context.startElement("", "D211HandlerData");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Empty because this element's attributes are already written inside serializeElementBody via
     * super.serializeAttributes, between its own start tag and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        // Produces the same output as serializeElementBody, a complete D211HandlerData element.
        context.startElement("", "D211HandlerData");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return D211HandlerData.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        // The grammar is deserialized once and shared by all instances
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        // Each call returns a new declaration over the shared grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 before the D211HandlerData element, 1 inside it, 2 after its content, 3 done.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        private final D211HandlerDataImpl dataImpl;

        public Unmarshaller(D211HandlerDataImpl handlerData, UnmarshallingContext context)
        {
            super(context, "----");
            dataImpl = handlerData;
        }

        protected Unmarshaller(D211HandlerDataImpl handlerData, UnmarshallingContext context, int initialState)
        {
            this(handlerData, context);
            // Lets a caller start past state 0, for example at 1 when the opening tag has already
            // been consumed.
            super.state = initialState;
        }

        public Object owner()
        {
            return dataImpl;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch(state)
            {
            case 0:
                // Only the unqualified D211HandlerData tag leaves state 0; attributes are pushed
                // here so the popAttributes in leaveElement balances them.
                if("D211HandlerData" == ___local && "" == ___uri)
                {
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
                }
                break;
            case 1:
                if("SendingDestinationAddress" == ___local && "" == ___uri)
                {
                    // The superclass unmarshaller fills dataImpl's inherited fields from the
                    // SendingDestinationAddress subtree; 2 is the state to resume in once it hands
                    // control back, so the closing tag can then be matched.
                    spawnHandlerFromEnterElement(new D211HandlerDataTypeImpl.Unmarshaller(dataImpl, context), 2, ___uri, ___local, ___qname, __atts);
                    return;
                }
                break;
            case 3:
                // Once the element is closed, any further event belongs to the parent handler, so
                // control passes back along with the event.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            default:
                break;
            }
            // Events that match no case, such as a different child in state 1, go to the
            // superclass's default handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 2:
                if("D211HandlerData" == ___local && "" == ___uri)
                {
                    // Matches the closing tag only in state 2; popAttributes undoes the push made
                    // on entry.
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            case 3:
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
            switch(state)
            {
            case 3:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            default:
                // Before state 3, attributes are not consumed here and go to the superclass.
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 3:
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
            try
            {
                switch(state)
                {
                case 3:
                    revertToParentFromText(value);
                    return;
                default:
                    // Text seen before the element is closed is ignored.
                    return;
                }
            }
            catch(RuntimeException e)
            {
                // Runtime exceptions from the switch, such as one raised while reverting to the
                // parent, are passed to handleUnexpectedTextException instead of propagating
                // directly.
                handleUnexpectedTextException(value, e);
            }
        }
    }
}
