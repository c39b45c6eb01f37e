package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData;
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

import org.xml.sax.SAXException;

public class D211ServerDataImpl
    extends D211ServerDataTypeImpl
    implements D211ServerData, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (jaxbVersionClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.JAXBVersion"));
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
        return new D211ServerDataImpl$Unmarshaller(this, context);
    }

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

    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {
    }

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

    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (d211ServerDataClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData"));
    }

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

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (d211ServerDataClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData"));
    }

}
