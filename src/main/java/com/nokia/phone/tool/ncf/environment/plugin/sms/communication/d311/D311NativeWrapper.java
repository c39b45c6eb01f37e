/*
 * Holds one process-wide instance that loads two native libraries from an integration directory.
 * It exposes the native SMS and pipe routines through public methods that delegate to them
 * unchanged. getWrapper() must be called before anything else; when loading fails it returns null
 * and clears the instance, so the next call tries again. Only IPCCreateNamedPipeW catches a link
 * error itself; the other delegates let it reach the caller.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d311;

public class D311NativeWrapper {
    /**
     * Created lazily by getWrapper and reset to null whenever loading fails.
     */
    private static D311NativeWrapper instance = null;

    public static boolean bypassChecks = false;

    // JNI access routines

    protected native boolean IPCCreateNamedPipe(String pipeName, int smsCount, String aliasId);

    protected native int checkNewSMS();

    protected native boolean SmsRead(int smsIndex);

    protected native String getStatus();

    protected native String getDeliveryStatus();

    protected native String getType();

    protected native String getSMScenter();

    protected native String getSender();

    protected native int getLength();

    protected native Object getSms();

    protected native byte[] getRawSms();

    protected native String getTimestamp();

    protected native int getDcs();

    protected native int getSmsLen();

    protected native boolean SmsSend(
            String type,
            Integer dcs,
            String applicationPort,
            String destinationAddress,
            byte[] smsRawData,
            int length,
            boolean udhPresent);

    protected native boolean IPCCloseHandle();

    protected native char[] getTimestampB();

    public static D311NativeWrapper getWrapper(String integrationPath) {
        // Once an instance exists, later calls return it without reloading, whatever path they
        // pass.
        if (instance == null) {
            instance = new D311NativeWrapper();
            try {
                // A null path creates the instance without loading anything, so later native calls
                // throw UnsatisfiedLinkError.
                if (integrationPath != null) {
                    // The platform-specific library name from mapLibraryName is appended straight
                    // to the path, so the path must already end in a separator.
                    System.load(integrationPath + ""
                            + System.mapLibraryName(xorDecode("")));

                    System.load(integrationPath + ""
                            + System.mapLibraryName(xorDecode("")));
                }
            } catch (UnsatisfiedLinkError e) {
                System.out.println(xorDecode("") + e.toString());
                e.printStackTrace();
                instance = null;
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(xorDecode("") + e);
                instance = null;
            }
        }
        return instance;
    }

    private static void noOp(String s) {
    }

    private D311NativeWrapper() {
    }

    /**
     * A missing native symbol becomes false here, which leaves the receiver unconnected instead of
     * failing.
     */
    public boolean IPCCreateNamedPipeW(String pipeName, int smsCount, String aliasId) {
        try {
            return IPCCreateNamedPipe(pipeName, smsCount, aliasId);
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            return false;
        }
    }

    public int checkNewSMSW() {
        return checkNewSMS();
    }

    public boolean SmsReadW(int smsIndex) {
        return SmsRead(smsIndex);
    }

    public String getStatusW() {
        return getStatus();
    }

    public String getDeliveryStatusW() {
        return getDeliveryStatus();
    }

    public String getTypeW() {
        return getType();
    }

    public String getSMScenterW() {
        return getSMScenter();
    }

    public String getSenderW() {
        return getSender();
    }

    public int getLengthW() {
        return getLength();
    }

    public Object getSmsW() {
        return getSms();
    }

    public byte[] getRawSmsW() {
        return getRawSms();
    }

    public int getSmsLenW() {
        return getSmsLen();
    }

    public String getTimestampW() {
        return getTimestamp();
    }

    public int getDcsW() {
        return getDcs();
    }

    public boolean SmsSendW(
            String type,
            Integer dcs,
            String port,
            String destination,
            byte[] smsData,
            int smsLen,
            boolean udhiPresent) {
        return SmsSend(type, dcs, port, destination, smsData, smsLen, udhiPresent);
    }

    public boolean IPCCloseHandleW() {
        return IPCCloseHandle();
    }

    // Decodes a string constant stored XOR-masked with a five-value key.
    private static String xorDecode(String input) {
        char[] array = input.toCharArray();
        // Empty input returns early, as the loop body would read index 0.
        if (array.length == 0) return "";
        int i = 0;
        do {
            char m;
            switch (i % 5) {
            case 0:
                m = 66;
                break;
            case 1:
                m = 54;
                break;
            case 2:
                m = 103;
                break;
            case 3:
                m = 89;
                break;
            default:
                m = 21;
            }
            array[i] = (char) (array[i] ^ m);
            ++i;
        } while (i < array.length);
        return new String(array);
    }

}
