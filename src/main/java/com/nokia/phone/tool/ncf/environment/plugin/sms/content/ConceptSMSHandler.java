/*
 * Converts SMS messages between the Concept SMS format and PDU bytes. On the way to the standard
 * side, a configured alias replaces the sender fields before the values are copied into a PDU
 * converter; the reverse path has no alias step. The standard path also uses static state shared
 * with S60SDK20SMSHandler: SMSContentHandler.sharedFlag and BaseConverter.counter.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.ConceptSMSConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.ContentHandlerException;

import java.nio.ByteBuffer;

/**
 * Convert message from Concept SMS to PDU.
 * Convert mesage from PDU to Concept SMS.
 * 
 */
public class ConceptSMSHandler extends AbsMessageHandler {
  public void convertToStandard(ByteBuffer buffer) throws ContentHandlerException {
    // The flag is read before conversion, so the counter decision at the end uses this entry value
    // rather than whatever the flag holds afterwards.
    boolean tmpSharedFlag = SMSContentHandler.sharedFlag;
    byte[] originalByteArray = getMessageInByteArray(buffer);

    ConceptSMSConverter originalMsg = new ConceptSMSConverter();
    originalMsg.setFormattedData(originalByteArray);

    // Runs before the copy so that the PDU is built with the alias already in place.
    setAliasAddress(originalMsg);

    PDUConverter newMsg = new PDUConverter();
    newMsg.copyValuesFrom(originalMsg);

    writeMessageToStandard(newMsg.getFormattedData());

    if (tmpSharedFlag) {
      BaseConverter.counter++;
    }
  }

  public void convertToTarget(ByteBuffer buffer) throws ContentHandlerException {
    byte[] originalByteArray = getMessageInByteArray(buffer);

    PDUConverter originalMsg = new PDUConverter();
    originalMsg.setFormattedData(originalByteArray);

    ConceptSMSConverter newMsg = new ConceptSMSConverter();
    newMsg.copyValuesFrom(originalMsg);

    writeMessageToTarget(newMsg.getFormattedData());
  }

  /*
   * For the case when someone attempts to write the sender address using an
   * alias.
   */
  private void setAliasAddress(ConceptSMSConverter message) {
    message.getOriginatingAddress();
    String aliasId = this.getAliasId();
    if (aliasId != null) {
      // The type stays 129 unless the alias starts with "+". For example, "+12345" gives type 145
      // and address "12345", while "12345" keeps type 129 and is used unchanged.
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
