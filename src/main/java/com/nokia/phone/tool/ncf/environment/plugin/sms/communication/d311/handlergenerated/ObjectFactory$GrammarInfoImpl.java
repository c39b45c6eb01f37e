package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

class ObjectFactory$GrammarInfoImpl extends AbstractGrammarInfoImpl {
    public Class getDefaultImplementation(Class javaInterface) {
        Class implementationClass;
        try {
            implementationClass = Class.forName((String) ObjectFactory.getDefaultImplementations().get(javaInterface.getName()));
        }
        catch (Exception exception) {
            implementationClass = null;
        }
        return implementationClass;
    }

    public UnmarshallingEventHandler createUnmarshaller(String nsUri, String localName, UnmarshallingContext context) {
        if (localName == "D311HandlerData" && nsUri == "") {
            return new D311HandlerDataImpl().createUnmarshaller(context);
        } else
        return null;
    }

    public Class getRootElement(String nsUri, String localName) {
        if (localName == "D311HandlerData" && nsUri == "") {
            return (ObjectFactory.d311HandlerDataImplClass != null) ? ObjectFactory.d311HandlerDataImplClass : (ObjectFactory.d311HandlerDataImplClass = ObjectFactory.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataImpl"));
        } else {
            return null;
        }
    }

    public boolean recognize(String nsUri, String localName) {
        if (localName == "D311HandlerData" && nsUri == "") {
            return true;
        } else {
            return false;
        }
    }

    public String[] getProbePoints() {
        return (new String[] {
            "", "D311HandlerData"
        });
    }

    ObjectFactory$GrammarInfoImpl(ObjectFactory$1 marker) {
        this();
    }

    private ObjectFactory$GrammarInfoImpl() {}
}
