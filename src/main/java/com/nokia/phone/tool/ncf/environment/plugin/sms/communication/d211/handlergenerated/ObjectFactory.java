/*
 * JAXB context for the D211 handler data grammar: it creates content objects and tells the
 * unmarshalling runtime which element it knows. The static map links each interface name to its
 * implementation class name, and GrammarInfoImpl turns a name into a class by reflection in
 * getDefaultImplementation. Only the root element D211HandlerData with an empty namespace is
 * recognised. For it, GrammarInfoImpl returns D211HandlerDataImpl and that object's unmarshaller;
 * any other element gives null or false. The newInstance, getProperty and setProperty overrides
 * only pass the call to the parent.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataTypeImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.JAXBVersion;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory extends DefaultJAXBContextImpl {

    /**
     * Maps each content interface name to its implementation class name.
     * GrammarInfoImpl looks these up by Class.getName.
     */
    final static HashMap defaultImplementations = new HashMap();

    public final static Class version = (JAXBVersion.class);

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerData","com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerDataType","com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl.D211HandlerDataTypeImpl");
    }

    public ObjectFactory() {
        // Hands the grammar described by GrammarInfoImpl to the parent context.
        super(new GrammarInfoImpl());
        
    }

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

    public com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerData createD211HandlerData()
        throws JAXBException
    {
        // Each call returns a new element object, never a shared one.
        return new D211HandlerDataImpl();
    }

    public com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.D211HandlerDataType createD211HandlerDataType()
        throws JAXBException
    {
        return new D211HandlerDataTypeImpl();
    }

    private static class GrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {


        /**
         * Returns null when the name has no map entry or the class cannot be loaded. Class.forName
         * on a null name throws NullPointerException, which the catch swallows. For example,
         * D211HandlerData resolves to D211HandlerDataImpl, while any class outside the map gives
         * null.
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
            // == compares string identity, so a match needs the caller to pass the same string
            // objects as these literals, such as interned names. Equal text held in a separate
            // String object falls through to null.
            if (("D211HandlerData" == local)&&(""== uri)) {
                // Each match builds a fresh D211HandlerDataImpl and returns the handler it creates
                // for this context, so no unmarshalled state is shared between documents.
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
         * The pair is the namespace, then the local name, matching the single element that
         * recognize accepts.
         */
        public String[] getProbePoints() {
            return new String[] {
                "",
                "D211HandlerData"
            };
        }

    }
}
