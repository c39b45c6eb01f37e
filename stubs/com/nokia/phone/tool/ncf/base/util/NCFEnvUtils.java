// Stand-in for the host framework's utility: the whole message held by a buffer.
package com.nokia.phone.tool.ncf.base.util;

import java.nio.ByteBuffer;

public class NCFEnvUtils {
    /** The buffer's bytes from 0 to its limit, or to its position after a put() without flip(). */
    public static byte[] getAsByteArray(ByteBuffer buffer) {
        ByteBuffer view = buffer.duplicate();
        int end = view.position() > 0 ? view.position() : view.limit();
        byte[] bytes = new byte[end];
        view.position(0);
        view.get(bytes);
        return bytes;
    }
}
