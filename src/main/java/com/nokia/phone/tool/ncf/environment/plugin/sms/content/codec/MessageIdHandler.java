package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

public class MessageIdHandler
{

  private static MessageIdHandler instance = null;

  private int counter = 0;

  private MessageIdHandler()
  {
    counter = 0;
  }

  public static MessageIdHandler getInstance()
  {
    if (instance == null)
    {
      instance = new MessageIdHandler();
    }
    return instance;
  }

  /**
   * Generate the next message reference id.
   * When the limit is reached the counter is reset.
   * @return the message id.
   */
  public String getNextId()
  {
    int id = counter;

    if (counter < 255)
    {
      counter++;
    }
    else
    {
      counter = 0;
    }
    return String.valueOf(id);
  }
}
