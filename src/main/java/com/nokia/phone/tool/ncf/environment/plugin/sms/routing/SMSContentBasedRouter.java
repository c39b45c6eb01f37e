/*
 * Routes an SMS pipeline package to its destination address: the package data is turned into bytes
 * and parsed by a PDUConverter, which is given the next id from the shared MessageIdHandler. The
 * converter's destination address becomes the single route.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.routing;

import com.nokia.phone.tool.ncf.core.environment.routing.AbsRouter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.MessageIdHandler;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;
import com.nokia.phone.tool.ncf.pipeline.RoutingException;
import com.nokia.phone.tool.ncf.pipeline.workpile.PipelinePackage;

/**
 * Content-based router for SMS Messages.
 */

public class SMSContentBasedRouter extends AbsRouter {
	
	/**
	 * Routes message according to its content.
	 */
	public String[] route(PipelinePackage pi)  throws RoutingException  {
		// An empty array is returned when the address is null or empty.
		String[] retVal = new String[] { };
		byte[] message = getMessageInByteArray(pi.getData());
		
		PDUConverter converter = new PDUConverter();
		converter.setFormattedData(message);
		converter.setValue(27,MessageIdHandler.getInstance().getNextId());
		
		String addr = converter.getDestinationAddress();
		if (addr!=null && addr.length()>0)
			retVal = new String[] {addr};
				
		return retVal;		
	}
	
}
