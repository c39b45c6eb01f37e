// Stand-in for the host framework's package: the message that the host hands to a router.
package com.nokia.phone.tool.ncf.pipeline.workpile;

import java.nio.ByteBuffer;

public class PipelinePackage {
    private final ByteBuffer data;

    public PipelinePackage(ByteBuffer data) {
        this.data = data;
    }

    public ByteBuffer getData() {
        return data;
    }
}
