// Stand-in for the host utility library's settings runtime: the JAXB context that each generated
// ObjectFactory extends. Its unmarshaller reads a settings file with the JDK's SAX parser into the
// generated state machines; its marshaller writes a binding object as XML.
package com.nokia.phone.tool.ncf.util.runtime;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DefaultJAXBContextImpl extends JAXBContext {
    private final AbstractGrammarInfoImpl grammar;

    public DefaultJAXBContextImpl(AbstractGrammarInfoImpl grammar) {
        this.grammar = grammar;
    }

    public Object newInstance(Class javaContentInterface) throws JAXBException {
        Class implementation = grammar.getDefaultImplementation(javaContentInterface);
        if (implementation == null) {
            throw new JAXBException("not a class of this context: " + javaContentInterface.getName());
        }
        try {
            return implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JAXBException(e);
        }
    }

    public Object getProperty(String name) throws PropertyException {
        throw new PropertyException(name);
    }

    public void setProperty(String name, Object value) throws PropertyException {
        throw new PropertyException(name, value);
    }

    public Unmarshaller createUnmarshaller() {
        return new AbstractUnmarshallerImpl() {
            protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException {
                UnmarshallingContext context = new UnmarshallingContext(grammar);
                reader.setContentHandler(context);
                try {
                    reader.parse(source);
                } catch (SAXException e) {
                    throw createUnmarshalException(e);
                } catch (java.io.IOException e) {
                    throw new UnmarshalException(e);
                }
                return context.getResult();
            }

            public Object unmarshal(Node node) throws JAXBException {
                throw new UnmarshalException("reading a DOM node is not supported");
            }

            public UnmarshallerHandler getUnmarshallerHandler() {
                throw new UnsupportedOperationException("no unmarshaller handler");
            }
        };
    }

    public Marshaller createMarshaller() {
        return new AbstractMarshallerImpl() {
            public void marshal(Object object, Result result) throws JAXBException {
                XMLSerializer serializer = new XMLSerializer();
                try {
                    ((XMLSerializable) object).serializeElementBody(serializer);
                    // Only a StreamResult can be written here, because a DOMResult or SAXResult
                    // fails this cast and ends in a MarshalException, unlike a JAXB Marshaller,
                    // which takes all three kinds of Result.
                    StreamResult stream = (StreamResult) result;
                    Writer writer = stream.getWriter() != null ? stream.getWriter()
                            : new OutputStreamWriter(stream.getOutputStream(), StandardCharsets.UTF_8);
                    // The declaration always names UTF-8 and the output is never indented, even
                    // when the StreamResult holds a Writer with another charset or the
                    // jaxb.encoding or jaxb.formatted.output properties are set; a JAXB marshaller
                    // honours both properties.
                    writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + serializer + "\n");
                    writer.flush();
                } catch (SAXException | java.io.IOException | ClassCastException e) {
                    throw new MarshalException(e);
                }
            }
        };
    }

    public Validator createValidator() throws JAXBException {
        throw new JAXBException("validation is not part of this settings runtime");
    }
}
