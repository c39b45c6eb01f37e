/*
 * Builds the binding context for the D311HandlerData XML element. The constructor hands a
 * GrammarInfoImpl to DefaultJAXBContextImpl, and that grammar maps each interface to its impl
 * class through the static defaultImplementations table and states which root element it can
 * unmarshal. The create methods skip the table and construct impl objects directly. Static
 * initialisation fills the table and loads the version class before any instance exists, so a
 * missing class surfaces as NoClassDefFoundError when ObjectFactory is first used.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataTypeImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory extends DefaultJAXBContextImpl {

    /**
     * Keyed by fully qualified interface name, with the impl class name as value; it holds two
     * entries and is read by GrammarInfoImpl.getDefaultImplementation.
     */
    private static HashMap defaultImplementations = new HashMap();
    /**
     * Set once in the static block to the loaded version class, so loading ObjectFactory also
     * forces that class to load.
     */
    public static final Class version;

    /**
     * Create a new instance of a ObjectFactory
     */
    public ObjectFactory() 
    {
        super(new GrammarInfoImpl());
    }

    /**
     * Delegates unchanged to the superclass, as getProperty and setProperty below also do.
     */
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

    /**
     * Creates a new instance of D311HandlerData.
     * 
     * @return
     *     interface object.
     */
    public D311HandlerData createD311HandlerData()
        throws JAXBException
    {
        return new D311HandlerDataImpl();
    }

    /**
     * Creates a new instance of D311HandlerDataType.
     * 
     * @return
     *     interface object.
     */
    public D311HandlerDataType createD311HandlerDataType()
        throws JAXBException
    {
        return new D311HandlerDataTypeImpl();
    }

    static {
        // Both entries are in place before any lookup, because static initialisation finishes
        // before the constructor can create the grammar that reads them.
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerData", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.D311HandlerDataType", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataTypeImpl");
        // Stores the loaded class in jaxbVersionClass so that later lookups reuse it instead of
        // calling loadClass again.
        version = (ObjectFactory.jaxbVersionClass == null ? (ObjectFactory.jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.JAXBVersion")) : ObjectFactory.jaxbVersionClass);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the original as its cause, so the
     * static initialiser and the grammar can call it without handling a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static HashMap getDefaultImplementations() {
        return defaultImplementations;
    }

    /**
     * Lazy caches for loadClass results: null until first needed, then reused.
     */
    static Class jaxbVersionClass;
    static Class d311HandlerDataImplClass;

    private static class GrammarInfoImpl extends AbstractGrammarInfoImpl {
        public Class getDefaultImplementation(Class javaInterface) {
            Class implementationClass;
            try {
                // For an interface absent from the map, get returns null and Class.forName rejects
                // it; that exception, like a missing class, is caught, and the method returns
                // null.
                implementationClass = Class.forName((String) ObjectFactory.getDefaultImplementations().get(javaInterface.getName()));
            }
            catch (Exception exception) {
                implementationClass = null;
            }
            return implementationClass;
        }

        public UnmarshallingEventHandler createUnmarshaller(String nsUri, String localName, UnmarshallingContext context) {
            // Only the D311HandlerData element in the empty namespace gets a handler, and each
            // call builds a fresh impl so separate unmarshalling runs never share one object;
            // every other name returns null.
            if (localName == "D311HandlerData" && nsUri == "") {
                return new D311HandlerDataImpl().createUnmarshaller(context);
            } else
            return null;
        }

        public Class getRootElement(String nsUri, String localName) {
            if (localName == "D311HandlerData" && nsUri == "") {
                // Loads the impl class on the first match and keeps it in d311HandlerDataImplClass
                // for later calls.
                return (ObjectFactory.d311HandlerDataImplClass != null) ? ObjectFactory.d311HandlerDataImplClass : (ObjectFactory.d311HandlerDataImplClass = ObjectFactory.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl.D311HandlerDataImpl"));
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

        /**
         * Entries come as namespace and local-name pairs; here there is one pair, naming the
         * single root element that recognize accepts.
         */
        public String[] getProbePoints() {
            return (new String[] {
                "", "D311HandlerData"
            });
        }

        /**
         * Private, so only ObjectFactory's constructor creates the grammar.
         */
        private GrammarInfoImpl() {}
    }
}
