// Stand-in for the host framework's exception, thrown by a content handler's conversion.
package com.nokia.phone.tool.ncf.pipeline;

public class ContentHandlerException extends Exception {
    public ContentHandlerException(String message) {
        super(message);
    }
}
