/*
 * Holds the five string settings of a CIMD handler (destination address, SMSC host and port, user
 * id, password) and converts them to and from XML elements with no namespace. The getters and
 * setters work on plain fields. serializeElementBody writes those fields as child elements in a
 * fixed order. The nested Unmarshaller fills the same fields back from SAX events through an
 * integer state machine that expects that same order. createRawValidator builds a validator from a
 * grammar cached in a static field, and getPrimaryInterface resolves the public interface type
 * lazily by name.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerDataType;
import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.Util;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CIMDHandlerDataTypeImpl
    implements CIMDHandlerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Each field holds the raw text of the element with the same name, with nothing parsed or
     * checked. A null optional field means its element is left out on output.
     */
    protected String _Password;
    protected String _SMSCHost;
    protected String _UserId;
    protected String _DestinationAddress;
    protected String _SMSCPort;
    /**
     * Links this class to the JAXBVersion class, which carries the version string.
     */
    public static final Class version = (com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.impl.JAXBVersion.class);
    /**
     * Grammar shared by all instances; it is loaded on the first createRawValidator call and
     * reused after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache for the resolved interface type; it stays null until PRIMARY_INTERFACE_CLASS first
     * runs.
     */
    static java.lang.Class cimdHandlerDataTypeClass;

    /**
     * Looks the interface up by name once and then returns the cached Class. There is no locking,
     * so two threads may both do the lookup and both store the result.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (cimdHandlerDataTypeClass == null) {
            cimdHandlerDataTypeClass = classForName("com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated.CIMDHandlerDataType");
        }
        return cimdHandlerDataTypeClass;
    }

    public String getPassword() {
        return _Password;
    }

    public void setPassword(String value) {
        _Password = value;
    }

    public String getSMSCHost() {
        return _SMSCHost;
    }

    public void setSMSCHost(String value) {
        _SMSCHost = value;
    }

    public String getUserId() {
        return _UserId;
    }

    public void setUserId(String value) {
        _UserId = value;
    }

    public String getDestinationAddress() {
        return _DestinationAddress;
    }

    public void setDestinationAddress(String value) {
        _DestinationAddress = value;
    }

    public String getSMSCPort() {
        return _SMSCPort;
    }

    public void setSMSCPort(String value) {
        _SMSCPort = value;
    }

    /**
     * Each call returns a fresh state machine that starts at state 0 and writes into this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public void serializeElementBody(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
        // DestinationAddress is always written, while each later element is written only when its
        // field is non-null. The Unmarshaller expects exactly this order, so reordering these
        // blocks would produce output this class cannot read back.
        extrnsctxt.startElement("", "DestinationAddress");
        extrnsctxt.endNamespaceDecls();
        extrnsctxt.endAttributes();
        try {
            extrnsctxt.text(_DestinationAddress);
        } catch (Exception e) {
            // A failure while writing the text is passed to Util rather than thrown, and the
            // element is still closed on the next line.
            Util.handlePrintConversionException(this, e, extrnsctxt);
        }
        extrnsctxt.endElement();
        if (_SMSCHost != null) {
            extrnsctxt.startElement("", "SMSCHost");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCHost);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_SMSCPort != null) {
            extrnsctxt.startElement("", "SMSCPort");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCPort);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_UserId != null) {
            extrnsctxt.startElement("", "UserId");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_UserId);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_Password != null) {
            extrnsctxt.startElement("", "Password");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_Password);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
    }

    /**
     * Nothing is written here because the type has no attributes of its own.
     */
    public void serializeAttributes(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Emits the same element sequence, with the same null checks, as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
        extrnsctxt.startElement("", "DestinationAddress");
        extrnsctxt.endNamespaceDecls();
        extrnsctxt.endAttributes();
        try {
            extrnsctxt.text(_DestinationAddress);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, extrnsctxt);
        }
        extrnsctxt.endElement();
        if (_SMSCHost != null) {
            extrnsctxt.startElement("", "SMSCHost");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCHost);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_SMSCPort != null) {
            extrnsctxt.startElement("", "SMSCPort");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_SMSCPort);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_UserId != null) {
            extrnsctxt.startElement("", "UserId");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_UserId);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
        if (_Password != null) {
            extrnsctxt.startElement("", "Password");
            extrnsctxt.endNamespaceDecls();
            extrnsctxt.endAttributes();
            try {
                extrnsctxt.text(_Password);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, extrnsctxt);
            }
            extrnsctxt.endElement();
        }
    }

    /**
     * No namespace URIs need declaring, since every element uses the empty namespace.
     */
    public void serializeURIs(XMLSerializer extrnsctxt)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the interface type, not this implementation class, through the cached lookup.
     */
    public Class getPrimaryInterface() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    /**
     * Deserializes the grammar only on the first call; each later call wraps the shared grammar in
     * a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * as its cause, so the lazy getter above needs no throws clause.
     */
    static java.lang.Class classForName(java.lang.String typeName) {
        try {
            return java.lang.Class.forName(typeName);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(cnfe);
        }
    }

    // State machine: DestinationAddress, then the optional host, port, UserId and Password elements.
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Target object whose fields the eatText methods assign.
         */
        private final CIMDHandlerDataTypeImpl impl;

        public Unmarshaller(CIMDHandlerDataTypeImpl impl, UnmarshallingContext context)
        {
            super(context, "----------------");
            this.impl = impl;
        }

        /**
         * Lets a caller resume the machine at a given state instead of 0.
         */
        protected Unmarshaller(CIMDHandlerDataTypeImpl impl, UnmarshallingContext context, int startState)
        {
            this(impl, context);
            state = startState;
        }

        public Object owner()
        {
            return impl;
        }

        /**
         * States 0, 3, 6, 9 and 12 wait for an element start. At each optional state, a start tag
         * with a different name falls through to the next state. For example, a UserId start right
         * after DestinationAddress moves from 3 to 6 to 9 and then to 10. Reaching 15 hands the
         * event to the parent handler, and a mismatch at state 0 or in any other state goes to the
         * base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch(state) {
                case 0:
                    // Names are compared with ==, so a match needs the incoming strings to be the
                    // same interned instances as these literals.
                    if("DestinationAddress" == ___local && "" == ___uri) {
                        // Attributes pushed here are popped in leaveElement when the same element
                        // closes, which keeps the context stack balanced.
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
                    // All optional elements have been passed, so this start tag belongs to the
                    // enclosing content and the parent handler takes it.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                default:
                    break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * A close tag at 2, 5, 8, 11 or 14 finishes the element just read and moves to the next
         * start state. At 3, 6, 9 or 12 it means the remaining optional elements are absent. The
         * state then runs on to 15, and the end tag, which belongs to the enclosing element, goes
         * to the parent. For example, after DestinationAddress alone, the parent's close tag
         * passes through 3, 6, 9, 12 and 15.
         */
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

        /**
         * The type takes no attributes, so in the optional states an attribute event skips ahead
         * to 15 and is passed to the parent; in other states the base class handles it.
         */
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

        /**
         * Handles the end of an attribute with the same state skipping as enterAttribute.
         */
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

        /**
         * Text is stored only in states 1, 4, 7, 10 and 13, each just after an element start, and
         * the state then moves to the matching close state. Text in states 0, 2, 5, 8, 11 and 14
         * is dropped by the default branch.
         */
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
                // A RuntimeException from any step above is routed here instead of escaping to the
                // parser.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Each eatText method stores the text unchanged in one field: 0 is host, 1 destination
         * address, 2 password, 3 user id and 4 port.
         */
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
}
