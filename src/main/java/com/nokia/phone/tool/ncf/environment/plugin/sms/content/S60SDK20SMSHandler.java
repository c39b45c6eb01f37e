/*
 * Converts SMS messages between the format read by S60SDK2Converter and PDU bytes. On the way to
 * the standard side, a configured alias overrides the sender fields before the values are copied
 * into a PDU converter; the reverse path skips that step. After each standard conversion it may
 * flip SMSContentHandler.sharedFlag, which ConceptSMSHandler reads to decide whether to increment
 * BaseConverter.counter.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.S60SDK2Converter;
import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.ContentHandlerException;

import java.nio.ByteBuffer;

/**
 * Convert message from S60SDK20 SMS formatto PDU. Convert mesage from PDU to
 * S60 SMS format.
 * 
 */
public class S60SDK20SMSHandler extends AbsMessageHandler {

  public void convertToStandard(ByteBuffer buffer) throws ContentHandlerException {
    boolean tmpSharedFlag = SMSContentHandler.sharedFlag;
    byte[] originalByteArray = getMessageInByteArray(buffer);

    S60SDK2Converter originalMsg = new S60SDK2Converter();
    originalMsg.setFormattedData(originalByteArray);

    setAliasAddress(originalMsg);

    PDUConverter newMsg = new PDUConverter();
    newMsg.copyValuesFrom(originalMsg);

    writeMessageToStandard(newMsg.getFormattedData());

    // Once the counter is nonzero, each call sets the flag to the opposite of its value at entry.
    // For example, false at entry with counter 1 leaves it true, and a following call, with
    // nothing else changing it, sets it back to false. With counter 0 the flag is left as it is.
    if (BaseConverter.counter != 0) {
      SMSContentHandler.sharedFlag = !tmpSharedFlag;
    }
  }

  public void convertToTarget(ByteBuffer buffer) throws ContentHandlerException {
    byte[] originalByteArray = getMessageInByteArray(buffer);

    PDUConverter originalMsg = new PDUConverter();
    originalMsg.setFormattedData(originalByteArray);

    S60SDK2Converter newMsg = new S60SDK2Converter();
    newMsg.copyValuesFrom(originalMsg);

    writeMessageToTarget(newMsg.getFormattedData());
  }

  /*
   * For the case when someone attempts to write the sender address using an
   * alias.
   */
  private void setAliasAddress(S60SDK2Converter message) {
    message.getOriginatingAddress();
    String aliasId = this.getAliasId();
    if (aliasId != null) {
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
