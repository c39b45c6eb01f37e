/*
 * Converts SMS messages between the format read by S80SymbianConverter and PDU bytes in both
 * directions. Each method parses the buffer with the source-format converter, copies its values
 * into a converter for the other format and writes the formatted result. Only the path toward the
 * standard side first lets a configured alias override the sender fields.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.S80SymbianConverter;
import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.ContentHandlerException;

import java.nio.ByteBuffer;

/**
 * Convert message from S80 SMS format to PDU. Convert mesage from PDU to S80
 * SMS format.
 * 
 */
public class S80SymbianSMSHandler extends AbsMessageHandler {

  public void convertToStandard(ByteBuffer buffer) throws ContentHandlerException {
    byte[] originalByteArray = getMessageInByteArray(buffer);

    S80SymbianConverter originalMsg = new S80SymbianConverter();
    originalMsg.setFormattedData(originalByteArray);

    // This must come before copyValuesFrom, so that the PDU is built from the sender fields after
    // the alias has replaced them.
    setAliasAddress(originalMsg);

    PDUConverter newMsg = new PDUConverter();
    newMsg.copyValuesFrom(originalMsg);

    writeMessageToStandard(newMsg.getFormattedData());
  }

  public void convertToTarget(ByteBuffer buffer) throws ContentHandlerException {
    byte[] originalByteArray = getMessageInByteArray(buffer);

    PDUConverter originalMsg = new PDUConverter();
    originalMsg.setFormattedData(originalByteArray);

    S80SymbianConverter newMsg = new S80SymbianConverter();
    newMsg.copyValuesFrom(originalMsg);

    writeMessageToTarget(newMsg.getFormattedData());
  }

  /*
   * For the case when someone attempts to write the sender address using an
   * alias.
   */
  private void setAliasAddress(S80SymbianConverter message) {
    message.getOriginatingAddress();
    String aliasId = this.getAliasId();
    if (aliasId != null) {
      // Without a leading "+", the type stays 129 and the alias is used as it is. "+12345" instead
      // yields type 145 and address "12345".
      int addressType = 129;
      if (aliasId.startsWith("+")) {
        // This is an international number
        addressType = 145;
        aliasId = aliasId.substring(1);
      }
      message.setValue(4, String.valueOf(addressType));
      message.setValue(5, aliasId);
    }
  }
}
