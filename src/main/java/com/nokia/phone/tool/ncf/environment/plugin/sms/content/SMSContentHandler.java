package com.nokia.phone.tool.ncf.environment.plugin.sms.content;

import com.nokia.phone.tool.ncf.pipeline.AbsMessageHandler;
import com.nokia.phone.tool.ncf.pipeline.ContentHandlerException;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * This class contains the class variables that are shared between the SMS
 * converter classes.
 * 
 */
public class SMSContentHandler extends AbsMessageHandler {

  private Vector messages;
  private int count;
  /**
   * Static, so one value is shared by every handler in the JVM; init() does not reset it.
   */
  public static boolean sharedFlag;

  public void init() {
    messages = new Vector();
    count = 0;
  }

  /**
   * Both conversions are empty, so this handler writes no message.
   */
  public void convertToStandard(ByteBuffer buffer) throws ContentHandlerException {
  }

  public void convertToTarget(ByteBuffer buffer) throws ContentHandlerException {
  }
}
