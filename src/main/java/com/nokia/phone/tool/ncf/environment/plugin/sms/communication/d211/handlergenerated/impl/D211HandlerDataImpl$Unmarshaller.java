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

    public D211HandlerDataImpl$Unmarshaller(D211HandlerDataImpl handlerData, UnmarshallingContext unmarshallingcontext)
    {
        super(unmarshallingcontext, "----");
        dataImpl = handlerData;
    }

    protected D211HandlerDataImpl$Unmarshaller(D211HandlerDataImpl handlerData, UnmarshallingContext unmarshallingcontext, int initialState)
    {
        this(handlerData, unmarshallingcontext);
        super.state = initialState;
    }

    public Object owner()
    {
        return dataImpl;
    }

    public void enterElement(String s, String s1, String s2, Attributes attributes)
        throws SAXException
    {
        switch(state)
        {
        case 0:
            if("D211HandlerData" == s1 && "" == s)
            {
                context.pushAttributes(attributes, false);
                state = 1;
                return;
            }
            break;
        case 1:
            if("SendingDestinationAddress" == s1 && "" == s)
            {
                spawnHandlerFromEnterElement(new D211HandlerDataTypeImpl.Unmarshaller(dataImpl, context), 2, s, s1, s2, attributes);
                return;
            }
            break;
        case 3:
            revertToParentFromEnterElement(s, s1, s2, attributes);
            return;
        default:
            break;
        }
        super.enterElement(s, s1, s2, attributes);
    }

    public void leaveElement(String s, String s1, String s2)
        throws SAXException
    {
        switch(state)
        {
        case 2:
            if("D211HandlerData" == s1 && "" == s)
            {
                context.popAttributes();
                state = 3;
                return;
            }
            break;
        case 3:
            revertToParentFromLeaveElement(s, s1, s2);
            return;
        default:
            break;
        }
        super.leaveElement(s, s1, s2);
    }

    public void enterAttribute(String s, String s1, String s2)
        throws SAXException
    {
        switch(state)
        {
        case 3:
            revertToParentFromEnterAttribute(s, s1, s2);
            return;
        default:
            super.enterAttribute(s, s1, s2);
            return;
        }
    }

    public void leaveAttribute(String s, String s1, String s2)
        throws SAXException
    {
        switch(state)
        {
        case 3:
            revertToParentFromLeaveAttribute(s, s1, s2);
            return;
        default:
            super.leaveAttribute(s, s1, s2);
            return;
        }
    }

    public void handleText(String s)
        throws SAXException
    {
        try
        {
            switch(state)
            {
            case 3:
                revertToParentFromText(s);
                return;
            default:
                return;
            }
        }
        catch(RuntimeException runtimeexception)
        {
            handleUnexpectedTextException(s, runtimeexception);
        }
    }
}
