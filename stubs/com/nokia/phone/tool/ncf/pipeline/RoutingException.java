// Stand-in for the host framework's exception, thrown by a router.
package com.nokia.phone.tool.ncf.pipeline;

public class RoutingException extends Exception {
    public RoutingException(String message) {
        super(message);
    }
}
