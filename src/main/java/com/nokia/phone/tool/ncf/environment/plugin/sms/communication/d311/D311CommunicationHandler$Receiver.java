package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311;

public class D311CommunicationHandler$Receiver extends Thread {
    private int lastSmsIndex = -1;

    private volatile boolean stopRequested;

    private boolean connected = false;

    private final D311CommunicationHandler handler;

    public D311CommunicationHandler$Receiver(D311CommunicationHandler h) {
        super();

        this.handler = h;
    }

    public void setStopped() {
        this.stopRequested = true;
    }

    public void connect() {
        if (D311CommunicationHandler.getNativeWrapper(handler) != null)
            connected = D311CommunicationHandler.getNativeWrapper(handler).IPCCreateNamedPipeW(
                    xorDecode(""),
            16384, handler.getAliasId());
    }

    public void run() {
        stopRequested = false;

        boolean stop = false;
        int checkResult = 0;
        while (connected && !stopRequested && !stop) {
            try {

                checkResult = D311CommunicationHandler.getNativeWrapper(handler).checkNewSMSW();

                if ((checkResult > -1) && (lastSmsIndex != checkResult)) {

                    if (D311CommunicationHandler.getNativeWrapper(handler).SmsReadW(checkResult)) {
                        D311CommunicationHandler.processNewSms(handler);
                    }
                }

                try {
                    sleep(3000);
                } catch (Exception e) {
                }

            } catch (Exception e) {
                D311CommunicationHandler.logError(handler, xorDecode(""),
                        xorDecode("") + e.getMessage() + " " + e.toString());
                stop = true;
            } catch (Error er) {
                er.printStackTrace();
                D311CommunicationHandler.logErrorMessage(
                        handler,
                        xorDecode(""),
                        xorDecode("") + er.getMessage() + " " + er.toString());
                stop = true;
            }
        }
    }

    // Decodes a string constant stored XOR-masked with a five-value key.
    private static String xorDecode(String input) {
        char[] array = input.toCharArray();
        if (array.length == 0) return "";
        int i = 0;
        do {
            char m;
            switch (i % 5) {
            case 0:
                m = 5;
                break;
            case 1:
                m = 109;
                break;
            case 2:
                m = 95;
                break;
            case 3:
                m = 58;
                break;
            default:
                m = 78;
            }
            array[i] = (char) (array[i] ^ m);
            ++i;
        } while (i < array.length);
        return new String(array);
    }

}
