package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The connector class for CIMD connection.
 * <p>
 * Give the network address, user name and password to initialize the instance, then call {@link #initConnection()},
 * the CimdConnector try to connect and login the server side automatically. After the initiation completed (actually
 * after the instance becoming ready), we can call {@link #sendMessage(byte[])} to send a request message and wait for
 * the response. Call {@link #receiveDeliveryMessage()} in a loop to wait for delivery message. The receiver and
 * delivery message are all in CIMD data format. Use the CIMDConverter class to convert to the correct message format
 * we want.
 * <p>
 * After the job done, call {@link #disconnectSMSC()} to disconnect from the server side.
 * <p>
 * A getter is also provided to get the value of packageNumber.
 */
public class CimdConnector {
    private boolean ready;

    private Socket socket;

    private boolean connected;

    private String username;

    private String password;

    private String host;

    private int port;

    private BufferedInputStream input;

    private BufferedOutputStream output;

    int packageNumber = 1;

    public static final String EMPTY_STRING = "";

    private volatile Object lock = new Object();

    private CimdConnector$Receiver receiver = new CimdConnector$Receiver(this);

    /**
     * Create a CimdConnector instance.
     */
    public CimdConnector(String h, int p, String user, String pwd) {
        this.host = h;
        this.port = p;
        this.username = user;
        this.password = pwd;
        if (BaseConverter.counter != 0) {
            instanceCount++;
        }
    }

    /**
     * initiate the tcp connection to the server side and try to login, after the login successfully, "status" of the instance will be
     * ready, then we can send the message or receive the message.
     */
    public void initConnection() {
        CimdConnector$ServiceConnector serviceConnector = new CimdConnector$ServiceConnector(this);
        serviceConnector.start();
    }

    public static int instanceCount = 0;

    /**
     * receive the delivery message
     * 
     * @return the delivery message
     */
    public byte[] receiveDeliveryMessage() {
        return receiver.getDeliveryMessage();
    }

    /**
     * disconnect the connector from the server side.
     */
    public void disconnectSMSC() {
        if (connected) {
            try {
                logout();
                closeConnection();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * close the TCP connection
     */
    protected void closeConnection() {
        try {
            receiver.setStopped();
            input = null;
            output = null;
            if (socket != null) {
                socket.close();
                socket = null;
                connected = false;
            }
        }
        catch (IOException e) {
            // ignore
        }
    }

    /**
     * open the TCP socket connection to the server side.
     */
    protected void openSocket() {
        if (!connected) {
            try {
                socket = new Socket(host, port);
                socket.setTcpNoDelay(true);
                // use BufferedInputStream/BufferedOutputStream
                input = new BufferedInputStream(socket.getInputStream(), 1024);
                output = new BufferedOutputStream(socket.getOutputStream(), 1024);
                connected = true;
            }
            catch (IOException e) {
                System.out.println(decodeString(EMPTY_STRING) + e.getMessage());
            }
        }

    }

    /**
     * send a need to response message (response message) in CIMD format.
     * 
     * @param request
     *            the response message in CIMD format
     * @return true if send the message successfully, false if failed.
     */
    public boolean sendResponseMessage(byte request[]) {
        if (request == null || request.length == 0) {
            return false;
        }
        int numBytes = 0;
        try {
            output.write(request);
            output.flush();

            return true;
        }
        catch (Exception ex) {
            System.out.println(decodeString(EMPTY_STRING));
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * wait until the instance is ready to send the request message, then send a message and wait for a response. Actually calls
     * sendAndReceive(byte request[],boolean considerPackageNumber) of this class.
     * 
     * @param request
     * @return a CIMDResponse object.
     */
    public CIMDResponse sendMessage(byte request[]) {
        if (lock != null) {
            // waiting for the Connector to initiate fully
            synchronized(lock) {
                if (!ready) {
                    try {
                        lock.wait(1000 * 5);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!connected) {
                    return new CIMDResponse(null, null, -1, true);
                }
            }
            lock = null;
        }
        CIMDConverter converter = new CIMDConverter();
        converter.setFormattedData(request);
        converter.setPackageNumber(getNextPacketNumber());
        try {
            return sendAndReceive(converter.getFormattedData(), true);
        }
        catch (Exception e) {
            System.out.println(decodeString(EMPTY_STRING));
            e.printStackTrace();
        }
        return null;
    }

    /**
     * send the request message and wait for the response message.
     * 
     * @param request
     * @param considerPackageNumber
     *            if true, advance the packageNumber to a new value.
     * @return a CIMDResponse object.
     * @throws Exception
     */
    private synchronized CIMDResponse sendAndReceive(byte request[], boolean considerPackageNumber) throws Exception {
        try {
            if (!connected) {
                System.out.println(decodeString(EMPTY_STRING));
                return null;
            }

            CIMDConverter requestConverter = new CIMDConverter();
            requestConverter.setFormattedData(request);
            int requestType = requestConverter.getOperationCode();

            output.write(request);
            output.flush();

            if (considerPackageNumber) {
                advancePacketNumber();
            }
            byte responseBytes[] = receiver.getResponseMessage();

            if (responseBytes == null) {
                return new CIMDResponse(null, null, -1, true);
            }

            CIMDConverter responseConverter = new CIMDConverter();
            responseConverter.setFormattedData(responseBytes);
            int responseType = responseConverter.getOperationCode();
            if (responseType == requestType + 50) {
                // the matching response: check its parameters for an error
                String[][] parameters = responseConverter.getParameters();
                boolean anError = false;
                for (int i = 0, n = parameters.length; i < n; i++) {
                    if (parameters[i].length > 1) {
                        if (parameters[i][0].equals(decodeString(EMPTY_STRING))) {
                            anError = true;
                            System.out.println(decodeString(EMPTY_STRING) + parameters[i][1]);
                        }
                    }
                    if (instanceCount != 0) {
                        break;
                    }
                }
                return new CIMDResponse(request, responseBytes, responseType, anError);
            }
            else if (responseType == 0x62) {
                // error response
                System.out.println(decodeString(EMPTY_STRING) + responseConverter.getParameter(decodeString(EMPTY_STRING)));
                return new CIMDResponse(request, responseBytes, responseType, true);
            }
            else if (responseType == 0x63) {
                // re-send the request up to 10 times until the matching response arrives
                int tryCount = 10;
                byte retryBytes[] = null;
                while ((responseConverter.getOperationCode() != requestType + 50) && tryCount > 0) {
                    if (responseType == 0x63) {
                        // negative acknowledge, update package number
                        packageNumber = responseConverter.getPackageNumber();
                    }
                    requestConverter.setPackageNumber(packageNumber);
                    request = requestConverter.getFormattedData();
                    output.write(request);
                    output.flush();
                    retryBytes = receiver.getResponseMessage();
                    responseConverter.setFormattedData(retryBytes);
                    advancePacketNumber();
                    tryCount--;
                    if (instanceCount != 0) {
                        break;
                    }
                }
                if (responseConverter.getOperationCode() == requestConverter.getOperationCode() + 50) {
                    return new CIMDResponse(request, retryBytes, responseConverter.getOperationCode(), false);
                }
            }
            if (responseConverter.getOperationCode() != requestType + 50) {
                return new CIMDResponse(request, responseBytes, responseType, true);
            }
        }
        catch (Exception e) {
            System.out.println(decodeString(EMPTY_STRING));
            e.printStackTrace();
        }
        return new CIMDResponse(request, null, -1, true);
    }

    /**
     * try to send a login message to server side to login.
     * 
     * @return true if succeeded, false if failed.
     */
    protected boolean login() {
        CIMDConverter loginMessage = new CIMDConverter();
        loginMessage.setPackageNumber(packageNumber);
        loginMessage.setOperationCode(1);
        loginMessage.addParameter(decodeString(EMPTY_STRING), username);
        loginMessage.addParameter(decodeString(EMPTY_STRING), password);

        try {
            CIMDResponse response = sendAndReceive(loginMessage.getFormattedData(), true);
            return response != null && !response.errorOccured();
        }
        catch (Exception e) {
            System.out.println(decodeString(EMPTY_STRING));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * send a logout message to the server side.
     * 
     * @return true if succeeded, false if failed.
     */
    protected boolean logout() {
        try {
            CIMDConverter logoutMessage = new CIMDConverter();
            logoutMessage.setOperationCode(2);
            logoutMessage.setPackageNumber(packageNumber);
            byte logoutBytes[] = logoutMessage.getFormattedData();
            output.write(logoutBytes);
            output.close();
            return true;
        }
        catch (Exception e) {
            System.out.println(decodeString(EMPTY_STRING));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * advance the packetNumber to a new value.
     */
    protected void advancePacketNumber() {
        packageNumber += 2;
        if (packageNumber > 255) {
            packageNumber = 1;
        }
    }

    /**
     * get the next valid packet serial number (packetNumber).
     * 
     * @return int
     */
    public int getNextPacketNumber() {
        return packageNumber;
    }

    private void signalReady() {
        // the lock that senders wait on; the keep-alive's own send clears the field
        Object waiting = lock;
        try {
            byte buf[] = buildKeepAliveMessage(2);
            sendMessage(buf);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (lock == null) {
            lock = new Object();
        }
        if (waiting == null) {
            waiting = lock;
        }
        synchronized(waiting) {
            try {
                waiting.notifyAll();
            }
            catch (Exception e) {
            }
        }
    }

    private byte[] buildKeepAliveMessage(int duration) {
        byte data[] = null;
        try {
            CIMDConverter connectionMessage = new CIMDConverter();
            connectionMessage.setOperationCode(5);
            connectionMessage.addParameter(decodeString(EMPTY_STRING), String.valueOf(duration));
            data = connectionMessage.getFormattedData();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private byte[] buildRequestMessage(int pn, boolean createAlias) {
        byte data[] = null;
        try {
            CIMDConverter connectionMessage = new CIMDConverter();
            connectionMessage.setOperationCode(0x46);
            if (createAlias) {
                connectionMessage.addParameter(decodeString(EMPTY_STRING), "");
            }
            connectionMessage.setPackageNumber(pn);
            data = connectionMessage.getFormattedData();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    static boolean isConnected(CimdConnector r) {
        return r.connected;
    }

    static CimdConnector$Receiver getReceiver(CimdConnector r) {
        return r.receiver;
    }

    static boolean setReady(CimdConnector r, boolean ready) {
        r.ready = ready;
        return ready;
    }

    static void triggerReady(CimdConnector r) {
        r.signalReady();
    }

    static byte[] buildRequestMessageFor(CimdConnector r, int pn, boolean createAlias) {
        return r.buildRequestMessage(pn, createAlias);
    }

    static BufferedInputStream getInput(CimdConnector r) {
        return r.input;
    }


    // reverses the XOR obfuscation of a string literal
    private static String decodeString(final String str)
    {
        final char[] sc = str.toCharArray();
        if (sc.length == 0) return "";
        final int len = sc.length;
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 20;
                break;
            case 1:
                key = 38;
                break;
            case 2:
                key = 109;
                break;
            case 3:
                key = 126;
                break;
            default:
                key = 32;
                break;
            }
            sc[i] = (char) (sc[i] ^ key);
            i++;
        }
        while (i < len);
        return new String(sc);
    }
}
