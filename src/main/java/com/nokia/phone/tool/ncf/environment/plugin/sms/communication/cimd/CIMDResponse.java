/*
 * Holds one CIMD request, its response bytes and an error flag, and fixes the response operation
 * code once in the constructor, either as passed in or read from the response itself.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;

public class CIMDResponse {
    private int operationCode;
    private byte[] response;
    private byte[] request;
    private boolean error;

	public CIMDResponse(byte[] req, byte[] res, int operationCode, boolean error) {
      request = req;
      response = res;
	  this.error = error;
	  // A negative code means the caller asks for it to be read from the response; with a null or
	  // empty response the negative value is kept.
	  if(operationCode < 0 && res != null && res.length > 0){
	  CIMDConverter iConv = new CIMDConverter();
      iConv.setFormattedData( response);
      this.operationCode = iConv.getOperationCode();
	  } else {
	  this.operationCode = operationCode;
	  }
    }

   public byte[] getResponse() {  
       return response;
   }

   public int getResponseOperationCode() {
       return operationCode;
   }

   public byte[] getRequest() {  
		return request;
   }

   public boolean errorOccured(){
	   return error;
   }
}
