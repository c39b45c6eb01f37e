package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CIMDHandlerDataImpl$Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{

    private final CIMDHandlerDataImpl impl;

    public CIMDHandlerDataImpl$Unmarshaller(CIMDHandlerDataImpl impl, UnmarshallingContext context) {
        super(context, "----");
        this.impl = impl;
    }

    protected CIMDHandlerDataImpl$Unmarshaller(CIMDHandlerDataImpl impl, UnmarshallingContext context, int startState) {
        this(impl, context);
        state = startState;
    }

    public Object owner() {
        return impl;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
        throws SAXException
    {
        int ___state = state;
        switch (___state) {
            case  0 :
                if (("CIMDHandlerData" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(attrs, false);
                    state = 1;
                    return ;
                }
                break;
            case  1 :
                if (("DestinationAddress" == ___local)&&("" == ___uri)) {
                    CIMDHandlerDataTypeImpl$Unmarshaller typeUnmarshaller = new CIMDHandlerDataTypeImpl$Unmarshaller(impl, context);
                    spawnHandlerFromEnterElement(typeUnmarshaller, 2, ___uri, ___local, ___qname, attrs);
                    return ;
                }
                break;
            case  3 :
                revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                return ;
        }
        super.enterElement(___uri, ___local, ___qname, attrs);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int ___state = state;
        switch (___state) {
            case  2 :
                if (("CIMDHandlerData" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break;
            case  3 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int ___state = state;
        switch (___state) {
            case  3 :
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int ___state = state;
        switch (___state) {
            case  3 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(String value)
        throws SAXException
    {
        try {
            int ___state = state;
            switch (___state) {
                case  3 :
                    revertToParentFromText(value);
                    return ;
            }
        } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

}
