// Stand-in for the host framework's debug log: writes to standard error.
package com.nokia.phone.tool.ncf.base.util;

public class Debug {
    public static void writeLog(Object source, String message) {
        System.err.println(source.getClass().getName() + ": " + message);
    }
}
