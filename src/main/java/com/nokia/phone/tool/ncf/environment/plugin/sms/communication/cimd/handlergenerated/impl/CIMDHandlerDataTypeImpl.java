package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerDataType;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.Util;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

public class CIMDHandlerDataTypeImpl
    implements CIMDHandlerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String _Password;
    protected String _SMSCHost;
    protected String _UserId;
    protected String _DestinationAddress;
    protected String _SMSCPort;
    public static final Class version = (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static java.lang.Class cimdHandlerDataTypeClass;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (cimdHandlerDataTypeClass == null) {
            cimdHandlerDataTypeClass = classForName("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerDataType");
        }
        return cimdHandlerDataTypeClass;
    }

    public String getPassword() {
        return _Password;
    }

    public void setPassword(String value) {
        _Password = value;
    }

    public String getSMSCHost() {
        return _SMSCHost;
    }

    public void setSMSCHost(String value) {
        _SMSCHost = value;
    }

    public String getUserId() {
        return _UserId;
    }

    public void setUserId(String value) {
        _UserId = value;
    }

    public String getDestinationAddress() {
        return _DestinationAddress;
    }

    public void setDestinationAddress(String value) {
        _DestinationAddress = value;
    }

    public String getSMSCPort() {
        return _SMSCPort;
    }

    public void setSMSCPort(String value) {
        _SMSCPort = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CIMDHandlerDataTypeImpl$Unmarshaller(this, context);
    }

    public void serializeElementBody(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
        extrnsctxt.startElement("", "DestinationAddress");
        extrnsctxt.endNamespaceDecls();
        extrnsctxt.endAttributes();
        try {
            extrnsctxt.text(_DestinationAddress);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, extrnsctxt);
        }
        extrnsctxt.endElement();
        if (_SMSCHost != null) {
            extrnsctxt.startElement("", "SMSCHost");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCHost);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_SMSCPort != null) {
            extrnsctxt.startElement("", "SMSCPort");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCPort);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_UserId != null) {
            extrnsctxt.startElement("", "UserId");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_UserId);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_Password != null) {
            extrnsctxt.startElement("", "Password");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_Password);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
        extrnsctxt.startElement("", "DestinationAddress");
        extrnsctxt.endNamespaceDecls();
        extrnsctxt.endAttributes();
        try {
            extrnsctxt.text(_DestinationAddress);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, extrnsctxt);
        }
        extrnsctxt.endElement();
        if (_SMSCHost != null) {
            extrnsctxt.startElement("", "SMSCHost");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCHost);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_SMSCPort != null) {
            extrnsctxt.startElement("", "SMSCPort");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCPort);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_UserId != null) {
            extrnsctxt.startElement("", "UserId");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_UserId);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_Password != null) {
            extrnsctxt.startElement("", "Password");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_Password);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
    }

    public void serializeURIs(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    static java.lang.Class classForName(java.lang.String typeName) {
        try {
            return java.lang.Class.forName(typeName);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(cnfe);
        }
    }

}
