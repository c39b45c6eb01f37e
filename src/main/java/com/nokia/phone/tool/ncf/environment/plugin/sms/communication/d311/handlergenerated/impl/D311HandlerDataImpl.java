package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData;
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

public class D311HandlerDataImpl extends D311HandlerDataTypeImpl implements D311HandlerData, UnmarshallableObject, XMLSerializable, ValidatableObject, RIElement, JAXBObject {

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "D311HandlerData";
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (d311HandlerDataClass == null ? (d311HandlerDataClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData")) : d311HandlerDataClass);
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new D311HandlerDataImpl$Unmarshaller(this, context);
    }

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

    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {}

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

    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {}

    public Class getPrimaryInterface() {
        return (d311HandlerDataClass == null ? (d311HandlerDataClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData")) : d311HandlerDataClass);
    }

    private static Grammar schemaFragment = null;

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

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
        version = (D311HandlerDataImpl.jaxbVersionClass == null ? (D311HandlerDataImpl.jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.JAXBVersion")) : D311HandlerDataImpl.jaxbVersionClass);
    }
}
