package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * States: 0 before the D211HandlerData element, 1 inside it, 2 after its content, 3 done.
 */
public class D211HandlerDataImpl$Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
{

    private final D211HandlerDataImpl dataImpl;

    public D211HandlerDataImpl$Unmarshaller(D211HandlerDataImpl handlerData, UnmarshallingContext context)
    {
        super(context, "----");
        dataImpl = handlerData;
    }

    protected D211HandlerDataImpl$Unmarshaller(D211HandlerDataImpl handlerData, UnmarshallingContext context, int initialState)
    {
        this(handlerData, context);
        super.state = initialState;
    }

    public Object owner()
    {
        return dataImpl;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
        switch(state)
        {
        case 0:
            if("D211HandlerData" == ___local && "" == ___uri)
            {
                context.pushAttributes(__atts, false);
                state = 1;
                return;
            }
            break;
        case 1:
            if("SendingDestinationAddress" == ___local && "" == ___uri)
            {
                spawnHandlerFromEnterElement(new D211HandlerDataTypeImpl.Unmarshaller(dataImpl, context), 2, ___uri, ___local, ___qname, __atts);
                return;
            }
            break;
        case 3:
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return;
        default:
            break;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch(state)
        {
        case 2:
            if("D211HandlerData" == ___local && "" == ___uri)
            {
                context.popAttributes();
                state = 3;
                return;
            }
            break;
        case 3:
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return;
        default:
            break;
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
        default:
            super.enterAttribute(___uri, ___local, ___qname);
            return;
        }
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch(state)
        {
        case 3:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return;
        default:
            super.leaveAttribute(___uri, ___local, ___qname);
            return;
        }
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
            default:
                return;
            }
        }
        catch(RuntimeException e)
        {
            handleUnexpectedTextException(value, e);
        }
    }
}
