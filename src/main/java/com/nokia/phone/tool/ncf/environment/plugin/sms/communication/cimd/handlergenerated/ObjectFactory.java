package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataTypeImpl;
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
    static Class cimdHandlerDataImplClass;

    public ObjectFactory() {
        super(new ObjectFactory$GrammarInfoImpl(null));
    }

    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    public CIMDHandlerData createCIMDHandlerData()
        throws JAXBException
    {
        return new CIMDHandlerDataImpl();
    }

    public CIMDHandlerDataType createCIMDHandlerDataType()
        throws JAXBException
    {
        return new CIMDHandlerDataTypeImpl();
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

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerData", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerDataType", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataTypeImpl");
        version = (jaxbVersionClass == null)?(jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.JAXBVersion")):jaxbVersionClass;
    }

}
