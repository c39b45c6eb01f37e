package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// State machine: DestinationAddress, then the optional host, port, UserId and Password elements.
public class CIMDHandlerDataTypeImpl$Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
{

    private final CIMDHandlerDataTypeImpl impl;

    public CIMDHandlerDataTypeImpl$Unmarshaller(CIMDHandlerDataTypeImpl impl, UnmarshallingContext context)
    {
        super(context, "----------------");
        this.impl = impl;
    }

    protected CIMDHandlerDataTypeImpl$Unmarshaller(CIMDHandlerDataTypeImpl impl, UnmarshallingContext context, int startState)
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
        while (true) {
            switch(state) {
            case 0:
                if("DestinationAddress" == ___local && "" == ___uri) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return;
                }
                break;

            case 3:
                if("SMSCHost" == ___local && "" == ___uri) {
                    context.pushAttributes(__atts, true);
                    state = 4;
                    return;
                }
                state = 6;
                continue;

            case 6:
                if("SMSCPort" == ___local && "" == ___uri) {
                    context.pushAttributes(__atts, true);
                    state = 7;
                    return;
                }
                state = 9;
                continue;

            case 9:
                if("UserId" == ___local && "" == ___uri) {
                    context.pushAttributes(__atts, true);
                    state = 10;
                    return;
                }
                state = 12;
                continue;

            case 12:
                if("Password" == ___local && "" == ___uri) {
                    context.pushAttributes(__atts, true);
                    state = 13;
                    return;
                }
                state = 15;
                continue;

            case 15:
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;

            default:
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
            return;
        }
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        while (true) {
            switch(state) {
            case 2:
                if("DestinationAddress" == ___local && "" == ___uri) {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            case 3:
                state = 6;
                continue;

            case 5:
                if("SMSCHost" == ___local && "" == ___uri) {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;

            case 6:
                state = 9;
                continue;

            case 8:
                if("SMSCPort" == ___local && "" == ___uri) {
                    context.popAttributes();
                    state = 9;
                    return;
                }
                break;

            case 9:
                state = 12;
                continue;

            case 11:
                if("UserId" == ___local && "" == ___uri) {
                    context.popAttributes();
                    state = 12;
                    return;
                }
                break;

            case 12:
                state = 15;
                continue;

            case 14:
                if("Password" == ___local && "" == ___uri) {
                    context.popAttributes();
                    state = 15;
                    return;
                }
                break;

            case 15:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;

            default:
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
            return;
        }
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        while (true) {
            switch(state) {
            case 3:
                state = 6;
                continue;

            case 6:
                state = 9;
                continue;

            case 9:
                state = 12;
                continue;

            case 12:
                state = 15;
                continue;

            case 15:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;

            default:
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        while (true) {
            switch(state) {
            case 3:
                state = 6;
                continue;

            case 6:
                state = 9;
                continue;

            case 9:
                state = 12;
                continue;

            case 12:
                state = 15;
                continue;

            case 15:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;

            default:
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }
    }

    public void handleText(String value)
        throws SAXException
    {
        try {
            while (true) {
                switch(state) {
                case 1:
                    eatText1(value);
                    state = 2;
                    return;

                case 3:
                    state = 6;
                    continue;

                case 4:
                    eatText0(value);
                    state = 5;
                    return;

                case 6:
                    state = 9;
                    continue;

                case 7:
                    eatText4(value);
                    state = 8;
                    return;

                case 9:
                    state = 12;
                    continue;

                case 10:
                    eatText3(value);
                    state = 11;
                    return;

                case 12:
                    state = 15;
                    continue;

                case 13:
                    eatText2(value);
                    state = 14;
                    return;

                case 15:
                    revertToParentFromText(value);
                    return;

                default:
                    return;
                }
            }
        }
        catch(RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

    private void eatText0(String value)
        throws SAXException
    {
        try {
            impl._SMSCHost = value;
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    private void eatText1(String value)
        throws SAXException
    {
        try {
            impl._DestinationAddress = value;
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    private void eatText2(String value)
        throws SAXException
    {
        try {
            impl._Password = value;
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    private void eatText3(String value)
        throws SAXException
    {
        try {
            impl._UserId = value;
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    private void eatText4(String value)
        throws SAXException
    {
        try {
            impl._SMSCPort = value;
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }
}
