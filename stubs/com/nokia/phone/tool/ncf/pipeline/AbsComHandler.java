// Stand-in for the host framework's communication handler base: a received message is handed
// on to the listener that the host (here, the start) sets; error logs go to standard error.
package com.nokia.phone.tool.ncf.pipeline;

import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public abstract class AbsComHandler {
    private String integrationPath = ".";
    private String aliasId;
    private Consumer<byte[]> listener = message -> { };

    public abstract void start() throws CommunicationHandlerException;

    public abstract void stop() throws CommunicationHandlerException;

    protected abstract void send(ByteBuffer buffer) throws CommunicationHandlerException;

    /** The host's call: hands a message to the handler to send. */
    public void sendMessage(byte[] message) throws CommunicationHandlerException {
        send(ByteBuffer.wrap(message));
    }

    protected void receive(ByteBuffer buffer) throws CommunicationHandlerException {
        listener.accept(NCFEnvUtils.getAsByteArray(buffer));
    }

    public void setListener(Consumer<byte[]> listener) {
        this.listener = listener;
    }

    protected void writeErrorLog(String code, String message) {
        System.err.println(getClass().getName() + " error " + code + ": " + message);
    }

    public String getIntegrationPath() {
        return integrationPath;
    }

    public void setIntegrationPath(String integrationPath) {
        this.integrationPath = integrationPath;
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }
}
