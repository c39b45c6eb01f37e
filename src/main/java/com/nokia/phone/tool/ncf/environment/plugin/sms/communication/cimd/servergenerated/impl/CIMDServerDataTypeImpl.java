/*
 * Holds the four string settings of a CIMD server entry (SMSC host, SMSC port, user id, password)
 * and converts them to and from XML. Serialization writes each value as the text of its own child
 * element, in the fixed order host, port, user id, password. The nested Unmarshaller reads them
 * back as a state machine that expects the same four elements in the same order and stores each
 * text straight into the owning object's fields. The class also loads its schema grammar for
 * validation on first use and resolves its interface and implementation Class objects by name,
 * caching them in static fields.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.CIMDServerDataType;
import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CIMDServerDataTypeImpl
    implements CIMDServerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * The four values are stored exactly as given, with no parsing or range check; the port is
     * kept as text, and the setters accept any string, including null.
     */
    protected String password;
    protected String smscHost;
    protected String userId;
    protected String smscPort;
    /**
     * Schema grammar shared by all instances; it stays null until createRawValidator first runs
     * and is then reused.
     */
    private static Grammar grammar;
    /**
     * Assigned once in the static initializer: it takes implClassCache if that is already set, and
     * otherwise loads the class by name and caches it there.
     */
    public static final Class implClass;
    static Class implClassCache;
    /**
     * Filled on demand by loadPrimaryInterface or getPrimaryInterface; both use the same
     * check-then-load, so once set the cached Class is returned without another lookup.
     */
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

    /**
     * Each call returns a new handler bound to this object and starting in state 0, so parsed
     * values are written into this instance's own fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(this, context);
    }

    /**
     * Writes four child elements in the order host, port, user id, password, which is the order
     * the Unmarshaller expects when reading them back; each element gets no namespace declarations
     * or attributes, and its text is the current field value.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", decode(""));
        context.endNamespaceDecls();
        context.endAttributes();
        // A failure while turning a value into text goes to Util.handlePrintConversionException
        // rather than propagating directly, and endElement still runs afterwards, so every
        // startElement stays paired with its end.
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

    /**
     * Nothing to write here, because all data is carried in child elements.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Emits the same four-element sequence as serializeElementBody, in the same order.
     */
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

    /**
     * Every element is started with an empty namespace URI, so there are no namespace URIs to
     * register.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return primaryInterfaceClass != null ? primaryInterfaceClass : (primaryInterfaceClass = loadClass(decode("")));
    }

    /**
     * The grammar is deserialized only while still null and is kept afterwards; each call still
     * returns a new REDocumentDeclaration over that grammar, so validators are not shared between
     * calls.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(grammar == null)
            grammar = SchemaDeserializer.deserialize(decode(""));
        return new REDocumentDeclaration(grammar);
    }

    /**
     * A ClassNotFoundException is rethrown as a NoClassDefFoundError carrying the original
     * exception as its cause, so callers face an unchecked error instead of a checked one.
     */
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
        // Returns early on empty input, because the do-while below runs at least once and would
        // otherwise read chars[0] of an empty array.
        if (chars.length == 0) return "";
        int length = chars.length;
        int i = 0;
        do
        {
            int key;
            // The key repeats every five characters: position i uses the entry for i % 5.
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
            // XOR is its own inverse, so applying the same key again to a character restores it.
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
        // Runs once when the class is initialized, so implClass is set before any instance or
        // static method uses it.
        implClass = CIMDServerDataTypeImpl.implClassCache == null ? (CIMDServerDataTypeImpl.implClassCache = loadClass(decode(""))) : CIMDServerDataTypeImpl.implClassCache;
    }

    /**
     * Parses the content as a state machine over SAX-style events: states 0, 3, 6 and 9 wait for
     * the start of the host, port, user-id and password elements; states 1, 4, 7 and 10 take their
     * text; states 2, 5, 8 and 11 wait for their end; and state 12 means all four have been read.
     * Events that do not fit the current state go to the superclass handler.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public static int counter;

        private final CIMDServerDataTypeImpl dataType;


        public Unmarshaller( CIMDServerDataTypeImpl dataType,
                                               UnmarshallingContext context ) {
            super( context, decryptString("") );
            this.dataType = dataType;
        }


        /**
         * Lets a caller resume partway through the sequence by overwriting the state after the
         * normal constructor has set up the handler.
         */
        protected Unmarshaller( CIMDServerDataTypeImpl dataType,
                                                  UnmarshallingContext context, int initialState ) {
            this( dataType, context );
            state = initialState;
        }


        /**
         * Returns the object being filled, the same instance that was passed to the constructor.
         */
        public Object owner() {
            return dataType;
        }


        public void enterElement( String uri, String localName, String qname, Attributes atts ) throws SAXException {
            switch (state) {
                case 0: {
                    // On a match, the element's attributes are pushed onto the context and the
                    // state moves to the matching text-reading state; the paired leaveElement pops
                    // them, which keeps pushes and pops balanced.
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
                // Once all four values are read, any further element belongs to the enclosing
                // content, so control goes back to the parent handler.
                case 12: {
                    revertToParentFromEnterElement( uri, localName, qname, atts );
                    return;
                }
            }
            super.enterElement( uri, localName, qname, atts );
        }


        /**
         * Each matched end tag pops the attributes pushed by its enterElement and moves on to wait
         * for the next element; the end of the password element leaves the handler in state 12.
         */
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
                // After completion the end tag is the parent's own, so it is forwarded there.
                case 12: {
                    revertToParentFromLeaveElement( uri, localName, qname );
                    return;
                }
            }
            super.leaveElement( uri, localName, qname );
        }


        /**
         * Attribute events are handled here only after completion, when they are forwarded to the
         * parent; in every other state the superclass decides what happens.
         */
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


        /**
         * Stores the text in whichever field the state marks as open, then waits for that
         * element's end. Text that arrives in states 0, 2, 3, 5, 6, 8, 9 or 11 matches no case and
         * is dropped without effect.
         */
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


        /**
         * A plain assignment into the owner's field: the value is kept exactly as received, with
         * no trimming or conversion.
         */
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
            // Works like the outer decode but with a different key value at every one of the five
            // positions, so the two methods give different results for the same non-empty input.
            char[] chars = encoded.toCharArray();
            // Empty input returns at once, since the do-while would otherwise access index 0 of an
            // empty array.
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
}
