package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerDataType;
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

import org.xml.sax.SAXException;

public class D311HandlerDataTypeImpl implements D311HandlerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String _SendingDestinationAddress;
    protected String _ReceivingDestinationAddress;
    public static final Class version = (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.JAXBVersion.class);
    private static Grammar schemaFragment;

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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new D311HandlerDataTypeImpl$Unmarshaller(this, context);
    }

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

    public void serializeAttributes(XMLSerializer serializer)
        throws SAXException
    {
    }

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

    public void serializeURIs(XMLSerializer serializer)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerDataType.class);
    }

    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
        {
            schemaFragment = SchemaDeserializer.deserialize((
 ""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

}
