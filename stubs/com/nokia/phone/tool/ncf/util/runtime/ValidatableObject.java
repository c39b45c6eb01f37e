// Stand-in for the host utility library's settings runtime: a binding object that names its
// interface. Validation itself is not part of this stand-in.
package com.nokia.phone.tool.ncf.util.runtime;

public interface ValidatableObject extends XMLSerializable {
    Class getPrimaryInterface();
}
