package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataTypeImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.JAXBVersion;
import com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory extends DefaultJAXBContextImpl {

    /**
     * Maps each content interface name to its implementation class name.
     * ObjectFactory$GrammarInfoImpl looks these up by Class.getName.
     */
    final static HashMap defaultImplementations = new HashMap();

    public final static Class version = (JAXBVersion.class);

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerData","com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerDataType","com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataTypeImpl");
    }

    public ObjectFactory() {
        // The grammar info links the D211HandlerData root element to its implementation class.
        super(new ObjectFactory$GrammarInfoImpl());
        
    }

    /**
     * This override and the two property methods below only delegate to DefaultJAXBContextImpl.
     */
    public java.lang.Object newInstance(final java.lang.Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public java.lang.Object getProperty(final java.lang.String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(final java.lang.String name, final java.lang.Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Returns a new implementation object on every call, not a shared one.
     */
    public com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerData createD211HandlerData()
        throws JAXBException
    {
        return new D211HandlerDataImpl();
    }

    public com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerDataType createD211HandlerDataType()
        throws JAXBException
    {
        return new D211HandlerDataTypeImpl();
    }

}
