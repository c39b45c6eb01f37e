/*
 * Routes a submit in the standard form and expects only its destination, though the string also
 * carries an originator and an SMSC number ahead of the TPDU.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.routing;

import static org.junit.Assert.assertArrayEquals;

import com.nokia.phone.tool.ncf.pipeline.workpile.PipelinePackage;

import java.nio.ByteBuffer;

import org.junit.Test;

public class SMSContentBasedRouterTest {
    /** A submit in the standard form: originator, SMSC, then the TPDU to +358401234567. */
    static final String SUBMIT = "0C91534890785634079153485002020011000C915348103254760000AA05E8329BFD06";

    @Test
    public void routesToTheDestinationOfTheStandardMessage() throws Exception {
        // The router gets the hex text as ASCII bytes, not as the octets those digits stand for.
        String[] route = new SMSContentBasedRouter().route(new PipelinePackage(ByteBuffer.wrap(SUBMIT.getBytes())));
        assertArrayEquals(new String[] {"+358401234567"}, route);
    }
}
