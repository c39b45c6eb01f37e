// Stand-in for the host framework's exception, thrown by a communication handler.
package com.nokia.phone.tool.ncf.pipeline;

public class CommunicationHandlerException extends Exception {
    public CommunicationHandlerException(String message) {
        super(message);
    }
}
