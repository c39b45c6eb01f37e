package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

class ObjectFactory$GrammarInfoImpl
    extends AbstractGrammarInfoImpl
{


    /**
     * Returns null when the name has no entry, because Class.forName(null) throws and the
     * exception is caught, or when loading fails.
     */
    public Class getDefaultImplementation(Class javaClass) {
        Class c = null;
        try {
            c = Class.forName(((String) ObjectFactory.defaultImplementations.get(javaClass.getName())));
        } catch (Exception e) {
            // no default implementation known for this class
        }
        return c;
    }

    public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
        // Strings are compared with ==, so a match needs the same instances, such as literals or
        // names interned by the parser. The empty URI means no namespace.
        if (("D211HandlerData" == local)&&(""== uri)) {
            return new com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataImpl().createUnmarshaller(context);
        }
        return null;
    }

    public Class getRootElement(String uri, String local) {
        
        if (("D211HandlerData" == local)&&(""== uri)) {
            return D211HandlerDataImpl.class;
        }
        return null;
    }

    public boolean recognize(String uri, String local) {
        if (("D211HandlerData" == local)&&(""== uri)) {
            return true;
        }
        return false;
    }

    /**
     * Holds a namespace URI and then a local name, here the root element in no namespace.
     */
    public String[] getProbePoints() {
        return new String[] {
            "",
            "D211HandlerData"
        };
    }

}
