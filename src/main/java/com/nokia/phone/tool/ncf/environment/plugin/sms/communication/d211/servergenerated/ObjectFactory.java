package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataTypeImpl;
import com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    private static HashMap defaultImplementations = new HashMap();
    public final static Class version;
    static Class jaxbVersionClass;
    static Class d211ServerDataImplClass;

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerDataType", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataTypeImpl");
    }

    public ObjectFactory() {
        super(new ObjectFactoryGrammarInfoImpl(null));
    }

    public Object newInstance(Class cls)
        throws JAXBException
    {
        return super.newInstance(cls);
    }

    public Object getProperty(String key)
        throws PropertyException
    {
        return super.getProperty(key);
    }

    public void setProperty(String key, Object value)
        throws PropertyException
    {
        super.setProperty(key, value);
    }

    public D211ServerData createD211ServerData()
        throws JAXBException
    {
        return new D211ServerDataImpl();
    }

    public D211ServerDataType createD211ServerDataType()
        throws JAXBException
    {
        return new D211ServerDataTypeImpl();
    }

    static {
        version = (jaxbVersionClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.ObjectFactory.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.JAXBVersion"));
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static HashMap getDefaultImplementations() {
        return defaultImplementations;
    }

}
