package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CIMDServerDataUnmarshaller extends AbstractUnmarshallingEventHandlerImpl
{

    private final CIMDServerDataImpl impl;

    public CIMDServerDataUnmarshaller(CIMDServerDataImpl impl, UnmarshallingContext context)
    {
        super(context, decode(""));
        this.impl = impl;
    }

    protected CIMDServerDataUnmarshaller(CIMDServerDataImpl impl, UnmarshallingContext context, int startState)
    {
        this(impl, context);
        state = startState;
    }

    public Object owner()
    {
        return impl;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
        switch(state)
        {
        case 0:
            if(decode("") == ___local && "" == ___uri)
            {
                context.pushAttributes(__atts, false);
                state = 1;
                return;
            }
            break;

        case 1:
            if(decode("") == ___local && "" == ___uri)
            {
                spawnHandlerFromEnterElement(new CIMDServerDataTypeEventHandler(impl, context), 2, ___uri, ___local, ___qname, __atts);
                return;
            }
            break;

        case 3:
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch(state)
        {
        case 2:
            if(decode("") == ___local && "" == ___uri)
            {
                context.popAttributes();
                state = 3;
                return;
            }
            break;

        case 3:
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch(state)
        {
        case 3:
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch(state)
        {
        case 3:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(String value)
        throws SAXException
    {
        try
        {
            switch(state)
            {
            case 3:
                revertToParentFromText(value);
                return;
            }
        }
        catch(RuntimeException e)
        {
            handleUnexpectedTextException(value, e);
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
                key = 100;
                break;

            case 1:
                key = 95;
                break;

            case 2:
                key = 34;
                break;

            case 3:
                key = 27;
                break;

            default:
                key = 66;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        while(i < length);
        return new String(chars);
    }
}
