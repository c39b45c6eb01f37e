/*
 * Creates D211ServerData objects and acts as the JAXB context that binds the D211ServerData root
 * element to its implementation class. A static map from interface names to implementation class
 * names is filled when the class loads. The nested grammar info reads that map to resolve default
 * implementations by name. That grammar info recognises only the D211ServerData element with an
 * empty namespace URI: for it, it supplies a fresh unmarshaller and the implementation class, and
 * for every other element it yields null or false. Class loading goes through loadClass, which
 * turns a missing class into NoClassDefFoundError.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataTypeImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Keyed by fully qualified interface name; values are implementation class names, resolved
     * with Class.forName by GrammarInfoImpl.getDefaultImplementation.
     */
    private static HashMap defaultImplementations = new HashMap();
    public final static Class version;
    static Class jaxbVersionClass;
    static Class d211ServerDataImplClass;

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerData", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.D211ServerDataType", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.D211ServerDataTypeImpl");
    }

    public ObjectFactory() {
        super(new GrammarInfoImpl());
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
        // Runs after the map is filled; if the JAXBVersion class is missing, loadClass throws
        // NoClassDefFoundError and ObjectFactory fails to initialise.
        version = (jaxbVersionClass = com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.ObjectFactory.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl.JAXBVersion"));
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping it as the cause, so callers
     * need no checked-exception handling.
     */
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

    private static class GrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {


        private GrammarInfoImpl() {
        }

        /**
         * Returns null when the type has no entry, because the null name makes Class.forName throw
         * and every exception is swallowed below; for example, D211ServerData resolves to
         * D211ServerDataImpl.
         */
        public Class getDefaultImplementation(Class type) {
            Class clazz=null;
            try {
                clazz = Class.forName(((String) ObjectFactory.getDefaultImplementations().get(type .getName())));
            } catch (Exception ex) {
                // no default implementation is known for this type
            }
            return clazz;
        }

        /**
         * Each call builds a new D211ServerDataImpl, so every matching root element unmarshals
         * into its own object.
         */
        public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
            if (("D211ServerData" == local)&&("" == uri)) {
                return new D211ServerDataImpl().createUnmarshaller(context);
            }
            return null;
        }

        public Class getRootElement(String uri, String local) {
            if (("D211ServerData" == local)&&("" == uri)) {
                // Also caches the loaded class in the static d211ServerDataImplClass field on each
                // matching call.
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

        /**
         * Namespace URI followed by local name of the one root element this grammar recognises.
         */
        public String[]getProbePoints() {
            return new String[] {
                "",
                "D211ServerData"
            };
        }

    }
}
