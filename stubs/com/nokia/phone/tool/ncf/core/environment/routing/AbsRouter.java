// Stand-in for the host framework's router base.
package com.nokia.phone.tool.ncf.core.environment.routing;

import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.pipeline.RoutingException;
import com.nokia.phone.tool.ncf.pipeline.workpile.PipelinePackage;

import java.nio.ByteBuffer;

public abstract class AbsRouter {
    public abstract String[] route(PipelinePackage pipelinePackage) throws RoutingException;

    protected byte[] getMessageInByteArray(ByteBuffer buffer) {
        return NCFEnvUtils.getAsByteArray(buffer);
    }
}
