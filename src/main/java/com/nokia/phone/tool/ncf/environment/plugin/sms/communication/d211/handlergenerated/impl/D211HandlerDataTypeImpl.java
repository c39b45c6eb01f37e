/*
 * Holds a pair of address strings and moves them to and from XML as two child elements,
 * SendingDestinationAddress then ReceivingDestinationAddress, both in the empty namespace. The
 * getters, the setters and the nested Unmarshaller all share the two protected fields.
 * Serialization reads the fields in that fixed order, and the Unmarshaller's state machine writes
 * them as text events arrive, so the two orders must stay matched. A schema grammar is built once
 * into a static field and reused for each validator.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerDataType;
import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.Util;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class D211HandlerDataTypeImpl
    implements D211HandlerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Written by the setter and directly by the nested Unmarshaller, and read when serializing.
     */
    protected String _SendingDestinationAddress;
    protected String _ReceivingDestinationAddress;
    /**
     * Refers to JAXBVersion, so its version constant can be reached from this class.
     */
    public final static Class version = (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerDataType.class);
    }

    public String getSendingDestinationAddress() {
        return _SendingDestinationAddress;
    }

    public void setSendingDestinationAddress(String value) {
        _SendingDestinationAddress = value;
    }

    public String getReceivingDestinationAddress() {
        return _ReceivingDestinationAddress;
    }

    public void setReceivingDestinationAddress(String value) {
        _ReceivingDestinationAddress = value;
    }

    /**
     * Each call creates a new Unmarshaller bound to this instance, so parsed text lands in this
     * object's own fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * Emits the sending address element before the receiving one. The Unmarshaller accepts them
     * only in that order, so swapping them here would produce output it cannot read back.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "SendingDestinationAddress");
        context.endNamespaceDecls();
        context.endAttributes();
        // A failure turning the value into text goes to Util.handlePrintConversionException
        // instead of propagating; if that call returns, endElement still closes the element.
        try {
            context.text(_SendingDestinationAddress);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "ReceivingDestinationAddress");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ReceivingDestinationAddress);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * This type has no attributes, so nothing is written.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes the same two elements, in the same order, as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "SendingDestinationAddress");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_SendingDestinationAddress);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "ReceivingDestinationAddress");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ReceivingDestinationAddress);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Neither child element uses a namespace, so there are no URIs to declare.
     */
    public void serializeURIs(XMLSerializer contentHandler)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerDataType.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only while schemaFragment is null; later calls wrap the
        // cached grammar in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Reads SendingDestinationAddress and then ReceivingDestinationAddress;
     * state 6 means both elements have been consumed.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Target whose fields the eat methods write; owner() also returns it.
         */
        private final D211HandlerDataTypeImpl impl;

        public Unmarshaller(D211HandlerDataTypeImpl impl, UnmarshallingContext context) {
            super(context, "-------");
            this.impl = impl;
        }

        /**
         * Starts the machine at startState instead of the initial state. For example, passing 3
         * makes it expect only ReceivingDestinationAddress.
         */
        protected Unmarshaller(D211HandlerDataTypeImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            state = startState;
        }

        public Object owner() {
            return impl;
        }

        /**
         * Accepts an opening tag only when it matches the state: SendingDestinationAddress at
         * state 0 moves to 1, and ReceivingDestinationAddress at state 3 moves to 4. Any other tag
         * before state 6 goes to the superclass. At state 6 this object is complete, so the tag is
         * handed back to the parent handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int state = this.state;
            if (state != 6) {
                if ((state == 3)&&("ReceivingDestinationAddress" == ___local)&&("" == ___uri)) {
                    // Attributes pushed here are popped by leaveElement, which keeps the context's
                    // attribute stack balanced.
                    context.pushAttributes(__atts, true);
                    this.state = 4;
                    return ;
                }
                if (((state == 0)&&("SendingDestinationAddress" == ___local))&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    this.state = 1;
                    return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            } else {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            }
        }

        /**
         * A closing tag is accepted only after its text has been read: SendingDestinationAddress
         * at state 2 moves to 3, and ReceivingDestinationAddress at state 5 moves to 6. An element
         * that produced no text event stays at state 1 or 4, so its closing tag falls through to
         * the superclass.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state != 6) {
                if ((state == 5)&&("ReceivingDestinationAddress" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    this.state = 6;
                    return ;
                }
                if ((state == 2)&&("SendingDestinationAddress" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    this.state = 3;
                    return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
            } else {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
            }
        }

        /**
         * Attributes are never consumed here. Before state 6 they go to the superclass; at state 6
         * they go to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state == 6) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state == 6) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text at state 1 fills the sending address and text at state 4 fills the receiving one,
         * each moving the machine forward by one state. Text at any other state below 6 is
         * ignored. A RuntimeException from the eat methods is routed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  6:
                        revertToParentFromText(value);
                        break;
                    case  4:
                        eatReceivingDestinationAddress(value);
                        state = 5;
                        break;
                    case  1:
                        eatSendingDestinationAddress(value);
                        state = 2;
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatReceivingDestinationAddress(String value)
            throws SAXException
        {
            try {
                // The raw string is stored unchanged, with no trimming or conversion.
                impl._ReceivingDestinationAddress = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatSendingDestinationAddress(String value)
            throws SAXException
        {
            try {
                // The text is stored as received; whitespace is kept.
                impl._SendingDestinationAddress = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
