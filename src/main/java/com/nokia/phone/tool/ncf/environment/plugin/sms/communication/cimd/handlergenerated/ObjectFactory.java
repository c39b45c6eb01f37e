/*
 * Acts as the binding context and factory for the CIMD handler configuration types. Its
 * constructor hands a GrammarInfoImpl to DefaultJAXBContextImpl, and the create methods return new
 * CIMDHandlerDataImpl and CIMDHandlerDataTypeImpl objects. The static block fills a shared map
 * from interface name to implementation class name, and GrammarInfoImpl reads that map to resolve
 * an interface's default implementation. GrammarInfoImpl also recognizes CIMDHandlerData, with no
 * namespace, as the one root element and supplies the unmarshaller that builds a
 * CIMDHandlerDataImpl from it.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataTypeImpl;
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
     * Maps fully qualified interface names to implementation class names. It is filled only in the
     * static block below, which runs after this initializer because static initializers run in
     * textual order.
     */
    private static HashMap defaultImplementations = new HashMap();
    public final static Class version;
    static Class jaxbVersionClass;
    static Class cimdHandlerDataImplClass;

    public ObjectFactory() {
        super(new GrammarInfoImpl());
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

    /**
     * Converts a missing class into a NoClassDefFoundError whose cause is the
     * ClassNotFoundException, so callers such as the static block need no checked exception
     * handling. A failure inside the static block aborts class initialization.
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

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerData", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerDataType", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.CIMDHandlerDataTypeImpl");
        // Loads JAXBVersion eagerly, so ObjectFactory cannot initialize without that class; the
        // null check stores the loaded class in jaxbVersionClass.
        version = (jaxbVersionClass == null)?(jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.JAXBVersion")):jaxbVersionClass;
    }

    private static class GrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {

        private GrammarInfoImpl() {
        }

        public Class getDefaultImplementation(Class type) {
            Class t = null;
            try {
                // For a type with no map entry, get returns null and Class.forName(null) throws
                // NullPointerException, which the catch turns into a null result. For example,
                // CIMDHandlerDataType yields CIMDHandlerDataTypeImpl, while String yields null.
                t = Class.forName(((String) ObjectFactory.getDefaultImplementations().get(type.getName())));
            } catch (Exception e) {
                // no loadable default implementation for this type
            }
            return t;
        }

        public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
            // The == tests compare references, so a match needs the very String instances of these
            // literals, such as interned names; the same holds in getRootElement and recognize.
            if (("CIMDHandlerData" == local)&&("" == uri)) {
                // Each recognized root gets a fresh CIMDHandlerDataImpl, which becomes the object
                // the unmarshaller fills.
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
            // One pair, namespace URI then local name, matching the single pair that recognize
            // accepts.
            return new String[] {
                    "",
                    "CIMDHandlerData"
                }
            ;
        }

    }
}
