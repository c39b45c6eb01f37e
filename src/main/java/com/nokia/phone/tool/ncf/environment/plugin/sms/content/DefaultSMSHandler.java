package com.nokia.phone.tool.ncf.environment.plugin.sms.content;

import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.ContentHandlerException;

import java.nio.ByteBuffer;

/**
 * Convert message from Default SMS format to PDU format. Convert mesage from
 * PDU format to Default SMS format.
 * 
 */
public class DefaultSMSHandler extends AbsMessageHandler {

  /**
   * No conversion in either direction: the bytes are passed through unchanged, so the target
   * format and the standard form are taken to be the same bytes.
   */
  public void convertToStandard(ByteBuffer buffer) throws ContentHandlerException {
    byte[] originalByteArray = getMessageInByteArray(buffer);

    writeMessageToStandard(originalByteArray);
  }

  public void convertToTarget(ByteBuffer buffer) throws ContentHandlerException {
    byte[] originalByteArray = getMessageInByteArray(buffer);

    writeMessageToTarget(originalByteArray);
  }

}
