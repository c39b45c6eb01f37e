/*
 * Holds two string fields and moves them to and from XML as two unqualified child elements with
 * text only, SendingDestinationAddress first and then ReceivingDestinationAddress. Serialization
 * writes the fields in that order. The nested Unmarshaller follows SAX events through a numbered
 * state machine and stores each element's text directly in the owning object's fields. The
 * unmarshaller accepts the two children only in that sequence, so writing and parsing must keep
 * the same order. Validation builds one grammar the first time it is needed and keeps it in a
 * static field shared by all instances.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerDataType;
import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.Util;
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

public class D311HandlerDataTypeImpl implements D311HandlerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Filled by the nested Unmarshaller through eatSendingText, which writes the field directly
     * instead of calling the setter.
     */
    protected String _SendingDestinationAddress;
    protected String _ReceivingDestinationAddress;
    /**
     * Points at the JAXBVersion class, whose static field holds the version string.
     */
    public static final Class version = (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.JAXBVersion.class);
    /**
     * Shared by every instance; createRawValidator builds it on its first call and reuses it on
     * later calls.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerDataType.class);
    }

    public String getSendingDestinationAddress()
    {
        return _SendingDestinationAddress;
    }

    public void setSendingDestinationAddress(String value)
    {
        _SendingDestinationAddress = value;
    }

    public String getReceivingDestinationAddress()
    {
        return _ReceivingDestinationAddress;
    }

    public void setReceivingDestinationAddress(String value)
    {
        _ReceivingDestinationAddress = value;
    }

    /**
     * Each call returns a new handler bound to this object, so the text it parses lands in this
     * instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(this, context);
    }

    /**
     * Writes two child elements with no namespace and no attributes. If writing a field's text
     * throws, the exception goes to Util.handlePrintConversionException, and the element is still
     * closed afterwards. For example, fields "a" and "b" give
     * <SendingDestinationAddress>a</SendingDestinationAddress><ReceivingDestinationAddress>b</ReceivingDestinationAddress>.
     */
    public void serializeElementBody(XMLSerializer serializer)
        throws SAXException
    {
        serializer.startElement("", "SendingDestinationAddress");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try
        {
            serializer.text(_SendingDestinationAddress);
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
        serializer.startElement("", "ReceivingDestinationAddress");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try
        {
            serializer.text(_ReceivingDestinationAddress);
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
    }

    /**
     * The type has no attributes, so nothing is written here.
     */
    public void serializeAttributes(XMLSerializer serializer)
        throws SAXException
    {
    }

    /**
     * Emits the same two child elements as serializeElementBody, in the same order and with the
     * same exception handling.
     */
    public void serializeAttributeBody(XMLSerializer serializer)
        throws SAXException
    {
        serializer.startElement("", "SendingDestinationAddress");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try
        {
            serializer.text(_SendingDestinationAddress);
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
        serializer.startElement("", "ReceivingDestinationAddress");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try
        {
            serializer.text(_ReceivingDestinationAddress);
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
    }

    /**
     * Nothing is emitted here because both child elements use the empty namespace.
     */
    public void serializeURIs(XMLSerializer serializer)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerDataType.class);
    }

    /**
     * The fragment is deserialized only while the static field is null. A new declaration wrapping
     * that shared grammar is created on every call.
     */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
        {
            schemaFragment = SchemaDeserializer.deserialize((
 ""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine: 0 expects SendingDestinationAddress, 1-2 inside it,
    // 3 expects ReceivingDestinationAddress, 4-5 inside it, 6 done.
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Receives the parsed text in its fields and is also the value returned by owner().
         */
        private final D311HandlerDataTypeImpl impl;

        public Unmarshaller(D311HandlerDataTypeImpl impl, UnmarshallingContext context)
        {
            super(context, "-------");
            this.impl = impl;
        }

        /**
         * Lets a caller resume partway through the sequence; for example, startState 3 makes the
         * handler expect ReceivingDestinationAddress straight away.
         */
        protected Unmarshaller(D311HandlerDataTypeImpl impl, UnmarshallingContext context, int startState)
        {
            this(impl, context);
            state = startState;
        }

        public Object owner()
        {
            return impl;
        }

        /**
         * Tags are matched by reference equality on the local name and the URI, so a match needs
         * the very same String instances as these literals. Any start tag not matched here goes to
         * the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state)
            {
            case 0:
                if (("SendingDestinationAddress" == ___local)&&("" == ___uri)) {
                    // Puts the child's attributes on the context stack; the popAttributes call in
                    // leaveElement takes them off again, which keeps the stack balanced.
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                }
                break;
            case 3:
                if (("ReceivingDestinationAddress" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 4;
                    return ;
                }
                break;
            // By state 6 both children have been read, so the event is handed back to the parent
            // handler.
            case 6:
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
            // For example, after <SendingDestinationAddress>x, handleText has already moved the
            // state from 1 to 2, so this end tag moves it on to 3. An end tag that arrives in
            // state 1, with no text seen, is not matched here and goes to the base class.
            case 2:
                if (("SendingDestinationAddress" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break;
            case 5:
                if (("ReceivingDestinationAddress" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break;
            case 6:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Only in state 6 is the attribute passed to the parent handler; in every other state the
         * base class receives it.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
            case 6:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            default:
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
            case 6:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            default:
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Each child's text is stored in a single step: state 1 or state 4 takes the text and
         * advances by one. A RuntimeException thrown here is passed to
         * handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                switch (state)
                {
                case 1:
                    eatSendingText(value);
                    state = 2;
                    return ;
                case 4:
                    eatReceivingText(value);
                    state = 5;
                    return ;
                case 6:
                    revertToParentFromText(value);
                    return ;
                }
            }
            catch (RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the raw string unchanged, with no trimming or type conversion.
         */
        private void eatSendingText(String value)
            throws SAXException
        {
            try
            {
                impl._SendingDestinationAddress = value;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the raw string unchanged, just as eatSendingText does for the other field.
         */
        private void eatReceivingText(String value)
            throws SAXException
        {
            try
            {
                impl._ReceivingDestinationAddress = value;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

    }
}
