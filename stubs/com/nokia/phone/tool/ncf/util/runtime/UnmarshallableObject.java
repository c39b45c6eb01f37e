// Stand-in for the host utility library's settings runtime: a binding object that can be read.
package com.nokia.phone.tool.ncf.util.runtime;

public interface UnmarshallableObject {
    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
