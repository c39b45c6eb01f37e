// Stand-in for the host utility library's settings runtime: what a generated ObjectFactory knows
// of its settings' root element.
package com.nokia.phone.tool.ncf.util.runtime;

public abstract class AbstractGrammarInfoImpl {
    public abstract Class getDefaultImplementation(Class javaInterface);

    /** The state machine for a root element, or null where the name is not this grammar's. */
    public abstract UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context);

    public abstract Class getRootElement(String uri, String local);

    public abstract boolean recognize(String uri, String local);

    public abstract String[] getProbePoints();
}
