/*
 * Root-element implementation of the CIMD server settings. It inherits the settings fields and
 * their serialization from CIMDServerDataTypeImpl, and adds the enclosing element, its element
 * identity, a schema validator and a SAX unmarshalling state machine. When serializing,
 * serializeElementBody writes the start tag, then calls the superclass for namespace declarations,
 * attributes and child content, and then closes the tag. When parsing, Unmarshaller consumes the
 * start tag, hands the element's content to the superclass unmarshaller, and on the matching end
 * tag returns control to its parent handler. Names, class names and the schema source are produced
 * at run time by the two static decoding routines.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.impl;

import com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.servergenerated.CIMDServerData;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CIMDServerDataImpl
    extends CIMDServerDataTypeImpl
    implements CIMDServerData, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Resolved while the class initializes; a class that cannot be found raises
     * NoClassDefFoundError through loadClass, which stops CIMDServerDataImpl from loading.
     */
    public final static Class elementClass = ((CIMDServerDataImpl.elementClassCache == null)?(CIMDServerDataImpl.elementClassCache = loadClass(CIMDServerDataImpl.decodeString(""))):CIMDServerDataImpl.elementClassCache);
    /**
     * Deserialized on the first createRawValidator call and shared by all instances from then on.
     */
    private static Grammar schemaGrammar;
    static Class elementClassCache;
    static Class primaryInterfaceCache;
    public static int counter = 0;

    /**
     * The namespace URI is the empty string, so the element belongs to no namespace; the local
     * name below comes from decodeString.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return decodeString("");
    }

    /**
     * Loads the primary interface on first use and caches it in primaryInterfaceCache, the same
     * cache that getPrimaryInterface fills.
     */
    private final static Class cachedPrimaryInterface() {
        return ((primaryInterfaceCache == null)?(primaryInterfaceCache = loadClass(decodeString(""))):primaryInterfaceCache);
    }

    /**
     * Each call builds a new Unmarshaller that starts in state 0 and populates this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public void serializeElementBody(XMLSerializer target)
        throws SAXException
    {
        boolean flag = initialized;
        // The sequence of start tag, namespace declarations, endNamespaceDecls, attributes,
        // endAttributes, body and end tag follows the phases the XMLSerializer calls mark out; the
        // superclass supplies each phase's content.
        target.startElement("", CIMDServerDataImpl.decodeString(""));
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
        if (BaseConverter.counter != 0) {
            initialized = !flag;
        }
    }

    /**
     * Left empty because this element's attributes are written from serializeElementBody, inside
     * its own start tag.
     */
    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer target)
        throws SAXException
    {
        boolean flag = initialized;
        target.startElement("", CIMDServerDataImpl.decodeString(""));
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
        if (flag) {
            BaseConverter.counter += 1;
        }
    }

    /**
     * Left empty for the same reason: namespace declarations are emitted from
     * serializeElementBody.
     */
    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return ((primaryInterfaceCache == null)?(primaryInterfaceCache = loadClass(CIMDServerDataImpl.decodeString(""))):primaryInterfaceCache);
    }

    /**
     * Each call returns a new REDocumentDeclaration over the cached grammar, so callers never
     * share a validator object.
     */
    public DocumentDeclaration createRawValidator() {
        if (CIMDServerDataImpl.schemaGrammar == null) {
            CIMDServerDataImpl.schemaGrammar = SchemaDeserializer.deserialize(CIMDServerDataImpl.decodeString(""));
        }
        return new REDocumentDeclaration(CIMDServerDataImpl.schemaGrammar);
    }

    /**
     * Same conversion as ObjectFactory.loadClass: a missing class becomes NoClassDefFoundError,
     * with the ClassNotFoundException kept as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }

    // XOR-decodes the string with a five-value repeating key; the first character is always touched.
    private static String decodeString(String s) {
        char[] result = s.toCharArray();
        // An empty input returns at once, because the do-while body would otherwise index position
        // 0 of an empty array.
        if (result.length == 0) return "";
        int i = 0;
        do {
            // The key is picked by position modulo 5. For example, index 7 gives 7 % 5 = 2, so
            // that character is XORed with 118. Running the routine twice restores the input.
            result[i] = ((char) ((result[i]) ^ ((i) %5 ==0?54:((i) %5 ==1?124:((i) %5 ==2?118:((i) %5 ==3?69:59))))));
            i = i + 1;
        } while (i < result.length);
        return new String(result);
    }

    /**
     * States: 0 waits for the element's start tag; 1 waits for the start tag whose content is
     * delegated to the superclass handler; 2 waits for the element's end tag; 3 means the element
     * is complete, and every further event goes back to the parent handler.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        private final CIMDServerDataImpl impl;

        public Unmarshaller(CIMDServerDataImpl impl, UnmarshallingContext context)
        {
            super(context, decode(""));
            this.impl = impl;
        }

        /**
         * Lets a caller resume parsing at a chosen state; state is assigned after the other
         * constructor has run, so this value is the one kept.
         */
        protected Unmarshaller(CIMDServerDataImpl impl, UnmarshallingContext context, int startState)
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
            switch(state)
            {
            case 0:
                // The names are compared by reference, as in ObjectFactory. The attributes pushed
                // here are popped in state 2, which keeps the context's attribute stack balanced.
                if(decode("") == ___local && "" == ___uri)
                {
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
                }
                break;

            case 1:
                if(decode("") == ___local && "" == ___uri)
                {
                    // The child handler receives this same start tag again; when it finishes, this
                    // handler resumes in state 2.
                    spawnHandlerFromEnterElement(new CIMDServerDataTypeImpl.Unmarshaller(impl, context), 2, ___uri, ___local, ___qname, __atts);
                    return;
                }
                break;

            case 3:
                // In state 3 this element is finished, so the event belongs to the enclosing
                // content and is handed back to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            // Events that match no state fall through to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 2:
                if(decode("") == ___local && "" == ___uri)
                {
                    // Pops the attributes pushed in state 0, before the handler moves to its final
                    // state.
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
            switch(state)
            {
            case 3:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 3:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
                // Only state 3 reacts to text; in states 0 to 2 the text is dropped without
                // reaching the base class.
                switch(state)
                {
                case 3:
                    revertToParentFromText(value);
                    return;
                }
            }
            catch(RuntimeException e)
            {
                // A RuntimeException raised while handing text back to the parent is routed here
                // instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        // Reverses the XOR obfuscation of a string literal using a five-value rolling key.
        private static String decode(String s)
        {
            char[] chars = s.toCharArray();
            // An empty input returns at once, so the loop never indexes an empty array.
            if (chars.length == 0) return "";
            int length = chars.length;
            int i = 0;
            do
            {
                int key;
                // The key is picked by position modulo 5. For example, index 6 gives 6 % 5 = 1, so
                // the key is 95. These keys differ from decodeString's, so the two routines are
                // not interchangeable.
                switch(i % 5)
                {
                case 0:
                    key = 100;
                    break;

                case 1:
                    key = 95;
                    break;

                case 2:
                    key = 34;
                    break;

                case 3:
                    key = 27;
                    break;

                default:
                    key = 66;
                    break;
                }
                chars[i] = (char)(chars[i] ^ key);
                i++;
            }
            while(i < length);
            return new String(chars);
        }
    }
}
