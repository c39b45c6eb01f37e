package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

    class ObjectFactoryGrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {


        private ObjectFactoryGrammarInfoImpl() {
        }

        public Class getDefaultImplementation(Class type) {
            Class clazz=null;
            try {
                clazz = Class.forName(((String) ObjectFactory.getDefaultImplementations().get(type .getName())));
            } catch (Exception ex) {
                // no default implementation is known for this type
            }
            return clazz;
        }

        public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
            if (("D211ServerData" == local)&&("" == uri)) {
                return new D211ServerDataImpl().createUnmarshaller(context);
            }
            return null;
        }

        public Class getRootElement(String uri, String local) {
            if (("D211ServerData" == local)&&("" == uri)) {
                return (ObjectFactory.d211ServerDataImplClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.ObjectFactory.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl"));
            }
            return null;
        }

        public boolean recognize(String uri, String local) {
            if (("D211ServerData" == local)&&("" == uri)) {
                return true;
            }
            return false;
        }

        public String[]getProbePoints() {
            return new String[] {
                "",
                "D211ServerData"
            };
        }

        ObjectFactoryGrammarInfoImpl(ObjectFactoryTag tag){
            this();
        }

    }
