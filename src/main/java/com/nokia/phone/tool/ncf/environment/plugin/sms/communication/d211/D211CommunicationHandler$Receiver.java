package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211;

public class D211CommunicationHandler$Receiver extends Thread {

    private int lastSmsIndex = -1;

    private volatile boolean stopped;
    private boolean connected = false;
    private final D211CommunicationHandler handler;

    public D211CommunicationHandler$Receiver(D211CommunicationHandler handler) {
        this.handler = handler;
    }


    public void setStopped() {
        this.stopped = true;
    }


    public void connect() {
        if (D211CommunicationHandler.getNativeWrapper( this.handler ) != null) {
            this.connected = D211CommunicationHandler.getNativeWrapper( this.handler ).IPCCreateNamedPipeW( decryptString("" ), 16384, this.handler.getAliasId() );
        }

    }


    public void run() {
        this.stopped = false;

        boolean loopGuard = false;
        while(this.connected && !this.stopped && !loopGuard) {
            try {
                int index = D211CommunicationHandler.getNativeWrapper( this.handler ).checkNewSMSW();
                if (index > -1 && this.lastSmsIndex != index) {
                    if (D211CommunicationHandler.getNativeWrapper( this.handler ).SmsReadW( index )) {
                        D211CommunicationHandler.triggerIncomingSms(this.handler);
                    }
                }
                try {
                    Thread.sleep( 3000L );
                } catch (Exception e) {}

            } catch (Exception ex) {
                D211CommunicationHandler.logError(this.handler, decryptString("" ), decryptString("" ) + ex.getMessage() + " " + ex.toString() );
                loopGuard = true;
            } catch (Error error) {
            	error.printStackTrace();
            	D211CommunicationHandler.logReceiveError(this.handler, decryptString("" ), decryptString("" ) + error.getMessage() + " " + error.toString() );
                loopGuard = true;
            	if(MessagePool.loopGuard) {
					break;
				}
			}
        }

    }

    /* XOR-decodes an obfuscated string literal with a five-value rotating key. */
    private static String decryptString( String encoded ) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) return "";
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 67;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < length);

        return new String( chars );
    }
}
