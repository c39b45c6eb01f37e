// Stand-in for the host framework's content handler base: the converted message is handed on to
// the host through writeMessageToStandard and writeMessageToTarget, and kept as the handler's output.
package com.nokia.phone.tool.ncf.pipeline;

import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.nio.ByteBuffer;

public abstract class AbsMessageHandler {
    private String aliasId;
    private byte[] output;

    public abstract void convertToStandard(ByteBuffer buffer) throws ContentHandlerException;

    public abstract void convertToTarget(ByteBuffer buffer) throws ContentHandlerException;

    protected byte[] getMessageInByteArray(ByteBuffer buffer) {
        return NCFEnvUtils.getAsByteArray(buffer);
    }

    protected void writeMessageToStandard(byte[] message) {
        output = message;
    }

    protected void writeMessageToTarget(byte[] message) {
        output = message;
    }

    /** The message that the last conversion handed on. */
    public byte[] getOutput() {
        return output;
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }
}
