package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

class ObjectFactory$GrammarInfoImpl
    extends AbstractGrammarInfoImpl
{

    private ObjectFactory$GrammarInfoImpl() {
    }

    ObjectFactory$GrammarInfoImpl(ObjectFactory$1 marker) {
        this();
    }

    public Class getDefaultImplementation(Class type) {
        Class t = null;
        try {
            t = Class.forName(((String) ObjectFactory.getDefaultImplementations().get(type.getName())));
        } catch (Exception e) {
            // no loadable default implementation for this type
        }
        return t;
    }

    public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
        if (("CIMDHandlerData" == local)&&("" == uri)) {
            return new CIMDHandlerDataImpl().createUnmarshaller(context);
        }
        return null;
    }

    public Class getRootElement(String uri, String local) {
        if (("CIMDHandlerData" == local)&&("" == uri)) {
            return (ObjectFactory.cimdHandlerDataImplClass == null)?(ObjectFactory.cimdHandlerDataImplClass = ObjectFactory.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataImpl")):ObjectFactory.cimdHandlerDataImplClass;
        }
        return null;
    }

    public boolean recognize(String uri, String local) {
        if (("CIMDHandlerData" == local)&&("" == uri)) {
            return true;
        }
        return false;
    }

    public String[] getProbePoints() {
        return new String[] {
                "",
                "CIMDHandlerData"
            }
        ;
    }

}
