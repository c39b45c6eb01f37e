package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements a SAX2 event handler.
 * 
 */
public class D211ServerDataTypeImpl$Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{

    private D211ServerDataTypeImpl impl;

    public D211ServerDataTypeImpl$Unmarshaller(D211ServerDataTypeImpl impl, UnmarshallingContext context) {
        super(context, "-");
        this.impl = impl;
    }

    protected D211ServerDataTypeImpl$Unmarshaller(D211ServerDataTypeImpl impl, UnmarshallingContext context, int startState) {
        this(impl, context);
        this.state = startState;
    }

    public Object owner() {
        return impl;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                break;
            default:
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
        }
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                break;
            default:
                super.leaveElement(___uri, ___local, ___qname);
                break;
        }
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                break;
            default:
                super.enterAttribute(___uri, ___local, ___qname);
                break;
        }
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                break;
            default:
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
        }
    }

    public void handleText(String value)
        throws SAXException
    {
        try{
            switch (state) {
                case  0 :
                    revertToParentFromText(value);
                    break;
            }
        } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

}
