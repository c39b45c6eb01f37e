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
        return (class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$D311HandlerData == null ? (class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$D311HandlerData = class$("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData")) : class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$D311HandlerData);
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new D311HandlerDataImpl$Unmarshaller(this, context);
    }

    public void serializeElementBody(XMLSerializer target)
        throws SAXException
    {
        String s = "D311HandlerData";
        String s1 = "";
        target.startElement(s1, s);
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
        String s = "D311HandlerData";
        String s1 = "";
        target.startElement(s1, s);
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
        return (class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$D311HandlerData == null ? (class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$D311HandlerData = class$("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData")) : class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$D311HandlerData);
    }

    private static Grammar schemaFragment = null;

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class class$(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    public static final Class version;
    static Class class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$impl$JAXBVersion;
    static Class class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$D311HandlerData;

    static {
        version = (D311HandlerDataImpl.class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$impl$JAXBVersion == null ? (D311HandlerDataImpl.class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$impl$JAXBVersion = D311HandlerDataImpl.class$("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.JAXBVersion")) : D311HandlerDataImpl.class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$impl$JAXBVersion);
    }
}
