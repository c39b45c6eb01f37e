package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CIMDServerDataTypeEventHandler extends AbstractUnmarshallingEventHandlerImpl {

    public static int counter;

    private final CIMDServerDataTypeImpl dataType;


    public CIMDServerDataTypeEventHandler( CIMDServerDataTypeImpl dataType,
                                           UnmarshallingContext context ) {
        super( context, decryptString("") );
        this.dataType = dataType;
    }


    protected CIMDServerDataTypeEventHandler( CIMDServerDataTypeImpl dataType,
                                              UnmarshallingContext context, int initialState ) {
        this( dataType, context );
        state = initialState;
    }


    public Object owner() {
        return dataType;
    }


    public void enterElement( String uri, String localName, String qname, Attributes atts ) throws SAXException {
        switch (state) {
            case 0: {
                if (decryptString("") == localName && "" == uri) {
                    context.pushAttributes( atts, true );
                    state = 1;
                    return;
                }
                break;
            }
            case 3: {
                if (decryptString("") == localName && "" == uri) {
                    context.pushAttributes( atts, true );
                    state = 4;
                    return;
                }
                break;
            }
            case 6: {
                if (decryptString("") == localName && "" == uri) {
                    context.pushAttributes( atts, true );
                    state = 7;
                    return;
                }
                break;
            }
            case 9: {
                if (decryptString("") == localName && "" == uri) {
                    context.pushAttributes( atts, true );
                    state = 10;
                    return;
                }
                break;
            }
            case 12: {
                revertToParentFromEnterElement( uri, localName, qname, atts );
                return;
            }
        }
        super.enterElement( uri, localName, qname, atts );
    }


    public void leaveElement( String uri, String localName, String qname ) throws SAXException {
        switch (state) {
            case 2: {
                if (decryptString("") == localName && "" == uri) {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            }
            case 5: {
                if (decryptString("") == localName && "" == uri) {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;
            }
            case 8: {
                if (decryptString("") == localName && "" == uri) {
                    context.popAttributes();
                    state = 9;
                    return;
                }
                break;
            }
            case 11: {
                if (decryptString("") == localName && "" == uri) {
                    context.popAttributes();
                    state = 12;
                    return;
                }
                break;
            }
            case 12: {
                revertToParentFromLeaveElement( uri, localName, qname );
                return;
            }
        }
        super.leaveElement( uri, localName, qname );
    }


    public void enterAttribute( String uri, String localName, String qname ) throws SAXException {
        switch (state) {
            case 12: {
                revertToParentFromEnterAttribute( uri, localName, qname );
                return;
            }
        }
        super.enterAttribute( uri, localName, qname );
    }


    public void leaveAttribute( String uri, String localName, String qname ) throws SAXException {
        switch (state) {
            case 12: {
                revertToParentFromLeaveAttribute( uri, localName, qname );
                return;
            }
        }
        super.leaveAttribute( uri, localName, qname );
    }


    public void handleText( String value ) throws SAXException {
        try {
            switch (state) {
                case 1: {
                    setSmscHost( value );
                    state = 2;
                    return;
                }
                case 4: {
                    setSmscPort( value );
                    state = 5;
                    return;
                }
                case 7: {
                    setUserId( value );
                    state = 8;
                    return;
                }
                case 10: {
                    setPassword( value );
                    state = 11;
                    return;
                }
                case 12: {
                    revertToParentFromText( value );
                    return;
                }
            }
        } catch (RuntimeException e) {
            handleUnexpectedTextException( value, e );
        }
    }


    private void setPassword( String value ) throws SAXException {
        try {
            dataType.password = value;
        } catch (Exception e) {
            handleParseConversionException( e );
        }
    }


    private void setSmscPort( String value ) throws SAXException {
        try {
            dataType.smscPort = value;
        } catch (Exception e) {
            handleParseConversionException( e );
        }
    }


    private void setSmscHost( String value ) throws SAXException {
        try {
            dataType.smscHost = value;
        } catch (Exception e) {
            handleParseConversionException( e );
        }
    }


    private void setUserId( String value ) throws SAXException {
        try {
            dataType.userId = value;
        } catch (Exception e) {
            handleParseConversionException( e );
        }
    }

    /* XOR-decodes an obfuscated string literal with a five-value rotating key. */
    private static String decryptString( String encoded ) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) return "";
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 88;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < length);

        return new String( chars );
    }
}
