/*
 * Empty content type shared by the D211ServerData element; it declares no properties.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated;

public interface D211ServerDataType {


}
