package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class D211ServerDataImpl$Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{

    private final D211ServerDataImpl impl;

    public D211ServerDataImpl$Unmarshaller(D211ServerDataImpl impl, UnmarshallingContext context) {
        super(context, "----");
        this.impl = impl;
    }

    protected D211ServerDataImpl$Unmarshaller(D211ServerDataImpl impl, UnmarshallingContext context, int startState) {
        this(impl, context);
        this.state = startState;
    }

    public Object owner() {
        return impl;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
        switch(state) {
            case  0 :
                if (("D211ServerData" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
                }
                break;
            case  1 :
                spawnHandlerFromEnterElement(new D211ServerDataTypeImpl$Unmarshaller(impl, context), 2, ___uri, ___local, ___qname, __atts);
                return;
            case  3 :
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
        switch(state) {
            case  1 :
                spawnHandlerFromLeaveElement(new D211ServerDataTypeImpl$Unmarshaller(impl, context), 2, ___uri, ___local, ___qname);
                return;
            case  2 :
                if (("D211ServerData" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            case  3 :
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
        switch(state) {
            case  1 :
                spawnHandlerFromEnterAttribute(new D211ServerDataTypeImpl$Unmarshaller(impl, context), 2, ___uri, ___local, ___qname);
                return;
            case  3 :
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
        switch(state) {
            case  1 :
                spawnHandlerFromLeaveAttribute(new D211ServerDataTypeImpl$Unmarshaller(impl, context), 2, ___uri, ___local, ___qname);
                return;
            case  3 :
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
        try {
            switch(state) {
                case  1 :
                    spawnHandlerFromText(new D211ServerDataTypeImpl$Unmarshaller(impl, context), 2, value);
                    break;
                case  3 :
                    revertToParentFromText(value);
                    return;
                default:
                    return;
            }
            return ;
        } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

}
