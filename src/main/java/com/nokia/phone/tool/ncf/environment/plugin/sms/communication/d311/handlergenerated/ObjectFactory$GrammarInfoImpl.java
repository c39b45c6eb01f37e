package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

class ObjectFactory$GrammarInfoImpl extends AbstractGrammarInfoImpl {
    public Class getDefaultImplementation(Class javaInterface) {
        Class class1;
        Class class2;
        try {
            class2 = class1 = Class.forName(((String) (ObjectFactory._access$100().get(javaInterface.getName()))));
        }
        catch (Exception exception) {
            class2 = class1 = null;
        }
        return class2;
    }

    public UnmarshallingEventHandler createUnmarshaller(String s, String localName, UnmarshallingContext context) {
        if (localName == "D311HandlerData" && s == "") {
            return new D311HandlerDataImpl().createUnmarshaller(context);
        } else
        return null;
    }

    public Class getRootElement(String nsUri, String localName) {
        if (localName == "D311HandlerData" && nsUri == "") {
            return ((Class) ((ObjectFactory.class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$impl$D311HandlerDataImpl != null) ? ObjectFactory.class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$impl$D311HandlerDataImpl : (ObjectFactory.class$com$nokia$phone$tool$ncf$environment$plugin$sms$communication$d311$handlergenerated$impl$D311HandlerDataImpl = ObjectFactory.class$("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataImpl"))));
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

    ObjectFactory$GrammarInfoImpl(ObjectFactory$1 _pcls1) {
        this();
    }

    private ObjectFactory$GrammarInfoImpl() {}
}
