package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd;

import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.BaseConverter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.CIMDConverter;

import java.io.ByteArrayOutputStream;
import java.net.SocketException;
import java.util.Vector;

/**
 * a class responsible for receive response massages and delivery messages.
 * 
 * If can receive response message, will call notify method on the "responseSemaphore", so the thread which is waiting for the
 * response message will be notified.
 */
public class CimdConnector$Receiver extends Thread {
        private Vector responseSemaphores = new Vector();

        private Vector deliverySemaphores = new Vector();

        private Vector deliveryWaiters = new Vector();

        private Vector responseMessages = new Vector();

        private Vector waitingDeliveryBytes = new Vector();

        private volatile boolean running;
        
        private final CimdConnector connector;

        public static boolean flag;

        public CimdConnector$Receiver(CimdConnector connector) {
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
                    if (operationCode == 0x14) {
                        // deliver message: queue it and acknowledge it
                        queueDelivery(buf);
                        connector.sendResponseMessage(CimdConnector.buildRequestMessageFor(connector, data.getPackageNumber(), false));
                        if (CimdConnector.instanceCount != 0) {
                            queueResponse(buf);
                        }
                    }
                    else if (operationCode != 0x17) {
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
                    if (nextByte == 0x02) {
                        if (messageIsBeingRead) {
                            return buffer.toByteArray();
                        }
                        messageIsBeingRead = true;
                        buffer.write(nextByte);
                        if (CimdConnector.instanceCount == 0) {
                            continue;
                        }
                    }
                    if (nextByte == 0x03) {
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
