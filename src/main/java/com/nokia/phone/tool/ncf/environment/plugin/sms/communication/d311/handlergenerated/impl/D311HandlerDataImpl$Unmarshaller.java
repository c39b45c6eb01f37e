package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311.handlergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class D311HandlerDataImpl$Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

    public D311HandlerDataImpl$Unmarshaller(D311HandlerDataImpl impl, UnmarshallingContext context) {
        super(context, "----");
        this.impl = impl;
    }

    protected D311HandlerDataImpl$Unmarshaller(D311HandlerDataImpl impl, UnmarshallingContext context, int startState) {
        this(impl, context);
        state = startState;
    }

    public Object owner() {
        return impl;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
        switch (state) {
        default:
            break;

        case 0:
            if (___local == "D311HandlerData" && ___uri == "") {
                context.pushAttributes(__atts, false);
                state = 1;
                return;
            }
            break;

        case 1:
            if (___local == "SendingDestinationAddress" && ___uri == "") {
                spawnHandlerFromEnterElement(new D311HandlerDataTypeImpl$Unmarshaller(impl, context), 2, ___uri, ___local, ___qname, __atts);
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
        switch (state) {
        default:
            break;

        case 2:
            if (___local == "D311HandlerData" && ___uri == "") {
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
        switch (state) {
        case 3:
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        switch (state) {
        case 3:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(String value)
        throws SAXException
    {
        try {
            switch (state) {
            case 3:
                revertToParentFromText(value);
                break;
            }
            return;
        }
        catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

    private final D311HandlerDataImpl impl;
}
