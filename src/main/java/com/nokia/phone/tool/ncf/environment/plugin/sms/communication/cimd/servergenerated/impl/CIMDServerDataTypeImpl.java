package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.CIMDServerDataType;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.Util;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.SAXException;

public class CIMDServerDataTypeImpl
    implements CIMDServerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String password;
    protected String smscHost;
    protected String userId;
    protected String smscPort;
    private static Grammar grammar;
    public static final Class implClass;
    static Class implClassCache;
    static Class primaryInterfaceClass;
    public static boolean initialized;

    private static final Class loadPrimaryInterface()
    {
        return primaryInterfaceClass != null ? primaryInterfaceClass : (primaryInterfaceClass = loadClass(decode("")));
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String value)
    {
        password = value;
    }

    public String getSMSCHost()
    {
        return smscHost;
    }

    public void setSMSCHost(String value)
    {
        smscHost = value;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String value)
    {
        userId = value;
    }

    public String getSMSCPort()
    {
        return smscPort;
    }

    public void setSMSCPort(String value)
    {
        smscPort = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new CIMDServerDataTypeEventHandler(this, context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(smscHost);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(smscPort);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(userId);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(password);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(smscHost);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(smscPort);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(userId);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(password);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return primaryInterfaceClass != null ? primaryInterfaceClass : (primaryInterfaceClass = loadClass(decode("")));
    }

    public DocumentDeclaration createRawValidator()
    {
        if(grammar == null)
            grammar = SchemaDeserializer.deserialize(decode(""));
        return new REDocumentDeclaration(grammar);
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException x)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(x);
        }
    }

    // Reverses the XOR obfuscation of a string literal using a five-value rolling key.
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 0) return "";
        int length = chars.length;
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 83;
                break;

            case 1:
                key = 36;
                break;

            case 2:
                key = 122;
                break;

            case 3:
                key = 23;
                break;

            default:
                key = 82;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        while(i < length);
        return new String(chars);
    }

    public CIMDServerDataTypeImpl()
    {
    }

    static 
    {
        implClass = CIMDServerDataTypeImpl.implClassCache == null ? (CIMDServerDataTypeImpl.implClassCache = loadClass(decode(""))) : CIMDServerDataTypeImpl.implClassCache;
    }
}
