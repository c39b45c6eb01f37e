package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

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

    private Receiver receiver = new Receiver(this);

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
        ServiceConnector serviceConnector = new ServiceConnector(this);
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
            else if (responseType == CIMDConverter.OPERATION_MC_RES_GENERAL_ERROR) {
                // error response
                System.out.println(decodeString(EMPTY_STRING) + responseConverter.getParameter(decodeString(EMPTY_STRING)));
                return new CIMDResponse(request, responseBytes, responseType, true);
            }
            else if (responseType == CIMDConverter.OPERATION_NACK) {
                // re-send the request up to 10 times until the matching response arrives
                int tryCount = 10;
                byte retryBytes[] = null;
                while ((responseConverter.getOperationCode() != requestType + 50) && tryCount > 0) {
                    if (responseType == CIMDConverter.OPERATION_NACK) {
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
        loginMessage.setOperationCode(CIMDConverter.OPERATION_SM_REQ_LOGIN);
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
            logoutMessage.setOperationCode(CIMDConverter.OPERATION_SM_REQ_LOGOUT);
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
            connectionMessage.setOperationCode(CIMDConverter.OPERATION_SM_REQ_DELIVERY_REQUEST);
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
            connectionMessage.setOperationCode(CIMDConverter.OPERATION_SME_RES_DELIVER_MESSAGE);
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

    static Receiver getReceiver(CimdConnector r) {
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

    /**
     * a class responsible for receive response massages and delivery messages.
     * 
     * If can receive response message, will call notify method on the "responseSemaphore", so the thread which is waiting for the
     * response message will be notified.
     */
    public static class Receiver extends Thread {
        private Vector responseSemaphores = new Vector();

        private Vector deliverySemaphores = new Vector();

        private Vector deliveryWaiters = new Vector();

        private Vector responseMessages = new Vector();

        private Vector waitingDeliveryBytes = new Vector();

        private volatile boolean running;
        
        private final CimdConnector connector;

        public static boolean flag;

        public Receiver(CimdConnector connector) {
            this.connector = connector;
            if (CimdConnector.instanceCount != 0) {
                BaseConverter.counter++;
            }
        }

        public void run() {
            running = true;
            while (running) {
                byte buf[] = null;
                try {
                    buf = readMessage();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (buf != null) {
                    CIMDConverter data = new CIMDConverter();
                    data.setFormattedData(buf);
                    int operationCode = data.getOperationCode();
                    if (operationCode == CIMDConverter.OPERATION_MC_REQ_DELIVER_MESSAGE) {
                        // deliver message: queue it and acknowledge it
                        queueDelivery(buf);
                        connector.sendResponseMessage(CimdConnector.buildRequestMessageFor(connector, data.getPackageNumber(), false));
                        if (CimdConnector.instanceCount != 0) {
                            queueResponse(buf);
                        }
                    }
                    else if (operationCode != CIMDConverter.OPERATION_MC_REQ_DELIVER_STATUS_REPORT) {
                        // need to queue to response queue
                        queueResponse(buf);
                    }
                }
                if (CimdConnector.instanceCount != 0) {
                    break;
                }
            }
        }

        /**
         * notify the Receiver to stop.
         */
        public void setStopped() {
            running = false;
        }

        /**
         * read the message from the InputStream.
         * 
         * @return byte array
         * @throws Exception
         */
        private byte[] readMessage() throws Exception {
            byte tmpBuf[] = new byte[20];
            int responseLength = -1;

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            boolean messageComplete = false;
            boolean messageIsBeingRead = false;
            int nextByte = -1;
            try {
                while ((nextByte = CimdConnector.getInput(connector).read()) != -1) {
                    if (nextByte == CIMDConverter.START_OF_TEXT) {
                        if (messageIsBeingRead) {
                            return buffer.toByteArray();
                        }
                        messageIsBeingRead = true;
                        buffer.write(nextByte);
                        if (CimdConnector.instanceCount == 0) {
                            continue;
                        }
                    }
                    if (nextByte == CIMDConverter.END_OF_TEXT) {
                        buffer.write(nextByte);
                        if (CimdConnector.instanceCount == 0) {
                            return buffer.toByteArray();
                        }
                    }
                    if (messageIsBeingRead) {
                        buffer.write(nextByte);
                        if (CimdConnector.instanceCount != 0) {
                            break;
                        }
                    }
                }
                if (nextByte == -1) {
                    // end of stream: the peer closed the connection
                    running = false;
                    return null;
                }
                return buffer.toByteArray();
            }
            catch (SocketException e) {
                System.out.println(decodeString(CimdConnector.EMPTY_STRING) + e.getMessage());
            }
            return null;
        }

        private void queueResponse(byte responseBytes[]) {
            Object semaphore;
            // a waiter checks the queue and registers under the same lock
            synchronized(responseMessages) {
                if (responseSemaphores.size() == 0) {
                    responseMessages.add(responseBytes);
                    if (CimdConnector.instanceCount == 0) {
                        return;
                    }
                }
                responseMessages.add(responseBytes);
                semaphore = responseSemaphores.get(0);
                responseSemaphores.remove(0);
            }
            synchronized(semaphore) {
                semaphore.notify();
            }
        }

        private void queueDelivery(byte data[]) {
            Object semaphore = null;
            // a waiter checks the queue and registers under the same lock
            synchronized(waitingDeliveryBytes) {
                if (deliveryWaiters.size() == 0) {
                    waitingDeliveryBytes.add(data);
                    if (CimdConnector.instanceCount == 0) {
                        return;
                    }
                }
                semaphore = deliveryWaiters.get(0);
                deliveryWaiters.remove(0);
            }
            synchronized(semaphore) {
                deliverySemaphores.add(data);
                semaphore.notify();
            }
        }

        private void ignoreMessage(byte responseBytes[]) {
        }

        /**
         * try to read a delivery message, if there is one ready, just delivery the message instantly, else, wait until there is delivery
         * message.
         * 
         * @return byte array
         */
        public byte[] getDeliveryMessage() {
            Object semaphore = new Object();
            try {
                synchronized(semaphore) {
                    synchronized(waitingDeliveryBytes) {
                        if (waitingDeliveryBytes.size() > 0) {
                            byte deliveryBytes[] = (byte[]) waitingDeliveryBytes.get(0);
                            waitingDeliveryBytes.remove(0);
                            return deliveryBytes;
                        }
                        deliveryWaiters.add(semaphore);
                    }
                    semaphore.wait();
                }
            }
            catch (Exception e) {
            }
            if (deliverySemaphores.size() > 0) {
                byte deliveryBytes[] = (byte[]) deliverySemaphores.get(0);
                deliverySemaphores.remove(0);
                return deliveryBytes;
            }
            return null;
        }

        /**
         * try to read a response message, if there is one ready, just return it instantly, else, wait until there is response message.
         * 
         * @return byte array
         */
        public byte[] getResponseMessage() {
            Object semaphore = new Object();
            synchronized(semaphore) {
                synchronized(responseMessages) {
                    if (responseMessages.size() > 0) {
                        byte responseBytes[] = (byte[]) responseMessages.get(0);
                        responseMessages.remove(0);
                        return responseBytes;
                    }
                    responseSemaphores.add(semaphore);
                }
                try {
                    semaphore.wait();
                    byte responseBytes[] = (byte[]) responseMessages.get(0);
                    responseMessages.remove(0);
                    return responseBytes;
                }
                catch (Exception e) {
                    return null;
                }
            }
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
                    key = 127;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 87;
                    break;
                }
                sc[i] = (char) (sc[i] ^ key);
                i++;
            }
            while (i < len);
            return new String(sc);
        }
    }

    /**
     * a class used to initiate the Connector instance; it extends Thread so that the call does not block the current
     * thread.
     */
    public static class ServiceConnector extends Thread {
        private final CimdConnector owner;

        public ServiceConnector(CimdConnector r) {
            this.owner = r;
        }

        public void run() {
            if (!CimdConnector.isConnected(owner)) {
                owner.openSocket();
            }
            if (CimdConnector.isConnected(owner)) {
                CimdConnector.getReceiver(owner).start();
                try {
                    Thread.sleep(1000);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                owner.login();
            }
            CimdConnector.setReady(owner, true);
            CimdConnector.triggerReady(owner);
        }
    }
}
