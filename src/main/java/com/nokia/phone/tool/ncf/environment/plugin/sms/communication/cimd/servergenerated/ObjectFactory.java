/*
 * JAXB context for the CIMD server settings schema. It maps each content interface to its
 * implementation class and tells the runtime which root element it can unmarshal. The static map
 * built at class load feeds GrammarInfoImpl.getDefaultImplementation, and a GrammarInfoImpl is
 * passed to the DefaultJAXBContextImpl superclass at construction. The create methods instantiate
 * implementations directly. Only the unqualified CIMDServerData element is recognized, and its
 * parsing is handed to CIMDServerDataImpl's own unmarshaller.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl.CIMDServerDataImpl;
import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl.CIMDServerDataTypeImpl;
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
     * Maps interface name to implementation class name, both held as strings, so a lookup by
     * Class.getName() loads nothing until a class is actually asked for; it is filled once in the
     * static block.
     */
    private static HashMap defaultImplementations = new HashMap();
    /**
     * Loaded during class initialization; if the version class is missing, loadClass throws
     * NoClassDefFoundError and ObjectFactory itself fails to initialize.
     */
    public final static Class version = ((ObjectFactory.jaxbVersionClass == null) ? (ObjectFactory.jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl.JAXBVersion")) : ObjectFactory.jaxbVersionClass);
    static Class jaxbVersionClass;
    static Class cimdServerDataImplClass;

    static {
        // Keys must equal Class.getName() of the interfaces, because getDefaultImplementation
        // looks them up that way.
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.CIMDServerDataType", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl.CIMDServerDataTypeImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.CIMDServerData", "com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl.CIMDServerDataImpl");
    }

    public ObjectFactory() {
        super(new GrammarInfoImpl());
    }

    /**
     * Delegates unchanged to DefaultJAXBContextImpl; getProperty and setProperty below do the
     * same.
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
     * Returns a fresh, unpopulated implementation on each call without consulting the
     * default-implementation map.
     */
    public CIMDServerDataType createCIMDServerDataType()
        throws JAXBException
    {
        return new CIMDServerDataTypeImpl();
    }

    public CIMDServerData createCIMDServerData()
        throws JAXBException
    {
        return new CIMDServerDataImpl();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping the original as
     * its cause, so static initializers can call it without a try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }

    private static class GrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {

        private GrammarInfoImpl() {
        }

        public Class getDefaultImplementation(Class javaContentInterface) {
            Class t = null;
            try {
                // An interface absent from the map yields a null name, and Class.forName then
                // throws; the catch turns that, and any other loading failure, into a null result.
                t = Class.forName(((String) ObjectFactory.defaultImplementations.get(javaContentInterface.getName())));
            } catch (Exception e) {
                t = null;
            }
            return t;
        }

        public UnmarshallingEventHandler createUnmarshaller(String namespaceURI, String localName, UnmarshallingContext context) {
            // The names are compared with ==, so a match depends on the parser passing interned
            // strings; the empty namespace URI means the element is unqualified.
            if (("CIMDServerData" == localName)&&("" == namespaceURI)) {
                return new CIMDServerDataImpl().createUnmarshaller(context);
            }
            return null;
        }

        public Class getRootElement(String namespaceURI, String localName) {
            if (("CIMDServerData" == localName)&&("" == namespaceURI)) {
                // The implementation class is loaded on the first request and then kept in the
                // static cimdServerDataImplClass.
                return ((cimdServerDataImplClass == null)?(cimdServerDataImplClass = ObjectFactory.loadClass("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl.CIMDServerDataImpl")):cimdServerDataImplClass);
            }
            return null;
        }

        public boolean recognize(String namespaceURI, String localName) {
            if (("CIMDServerData" == localName)&&("" == namespaceURI)) {
                return true;
            }
            return false;
        }

        /**
         * Namespace URI and local name pairs in a flat array; here that is the single unqualified
         * CIMDServerData element.
         */
        public String[] getProbePoints() {
            return new String[] {
                "",
                "CIMDServerData"
            };
        }

    }

}
