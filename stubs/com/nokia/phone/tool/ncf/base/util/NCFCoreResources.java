// Stand-in for the host framework's resources: the host has no window here, so dialogs get no parent.
package com.nokia.phone.tool.ncf.base.util;

import java.awt.Frame;

public class NCFCoreResources {
    public static Frame getApplicationFrame() {
        return null;
    }
}
