// Stand-in for an SMSC that speaks CIMD, which can't be had here. It listens on loopback, reads
// each frame a client sends (STX, "operation:package number", TAB, parameters ended by TAB, ETX)
// and answers it with its response (operation + 50) and the same package number. A request whose
// package number is not the next one it expects (1, 3, 5, ... per session) gets a negative
// acknowledgement (99) with the number it expects. It keeps the logged-in sessions and delivers
// each submitted message to them as a delivery (20) with the submitted parameters.
package smsc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInSmsc implements Runnable {
    private static final int STX = 2;
    private static final int ETX = 3;

    private final ServerSocket server;
    private final List<Session> loggedIn = new CopyOnWriteArrayList<>();
    /** "operation:package number" of every frame received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public StandInSmsc(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        StandInSmsc smsc = new StandInSmsc(args.length > 0 ? Integer.parseInt(args[0]) : 9971);
        System.out.println("smsc: listening on 127.0.0.1:" + smsc.getPort());
        smsc.run();
    }

    /** Accepts clients until the server socket is closed. */
    public void run() {
        try {
            while (true) {
                Session session = new Session(server.accept());
                Thread thread = new Thread(session::serve);
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException closed) {
            // the server socket is closed
        }
    }

    public void close() throws IOException {
        server.close();
    }

    private class Session {
        private final Socket socket;
        private final OutputStream out;
        private int expected = 1;
        private int ownNumber = 0;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void serve() {
            try (Socket s = socket; InputStream in = s.getInputStream()) {
                String frame;
                while ((frame = readFrame(in)) != null) {
                    handle(frame);
                }
            } catch (IOException | RuntimeException e) {
                System.out.println("smsc: session ends: " + e);
            }
            loggedIn.remove(this);
        }

        private void handle(String frame) throws IOException {
            String[] fields = frame.split("\t", -1);
            String[] header = fields[0].split(":");
            int operation = Integer.parseInt(header[0]);
            int number = Integer.parseInt(header[1]);
            received.add(fields[0]);
            System.out.println("smsc: received " + fields[0]);
            if (operation >= 50) {
                return;
            }
            if (number != expected) {
                send(99, expected, "");
                return;
            }
            expected = number + 2 > 255 ? 1 : number + 2;
            StringBuilder parameters = new StringBuilder();
            for (int i = 1; i < fields.length - 1; i++) {
                parameters.append(fields[i]).append('\t');
            }
            switch (operation) {
            case 1:
                // Any login is accepted here, whatever its parameters, while a CIMD SMSC checks
                // the user identity and password and answers a failed login with an error.
                loggedIn.add(this);
                send(51, number, "");
                break;
            case 2:
                loggedIn.remove(this);
                send(52, number, "");
                System.out.println("smsc: logout");
                break;
            case 3:
                if (!loggedIn.contains(this)) {
                    send(98, number, "");
                    break;
                }
                // The submit response carries no parameters in this stub, whereas a CIMD SMSC
                // returns the destination address and its service centre time stamp.
                send(53, number, "");
                // Every logged-in session gets the message, the sender included, unlike a CIMD
                // SMSC, which delivers it only to the destination address it names.
                for (Session session : loggedIn) {
                    session.deliver(parameters.toString());
                }
                break;
            default:
                send(operation + 50, number, "");
            }
        }

        synchronized void deliver(String parameters) throws IOException {
            send(20, ownNumber, parameters);
            ownNumber = ownNumber + 2 > 254 ? 0 : ownNumber + 2;
        }

        private synchronized void send(int operation, int number, String parameters) throws IOException {
            String header = String.format("%02d:%03d", operation, number);
            out.write(STX);
            out.write((header + "\t" + parameters).getBytes("ISO-8859-1"));
            out.write(ETX);
            out.flush();
        }
    }

    /** The text between STX and ETX, or null at the end of the stream. */
    private static String readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != STX) {
            if (b == -1) {
                return null;
            }
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        while ((b = in.read()) != ETX) {
            if (b == -1) {
                return null;
            }
            frame.write(b);
        }
        return frame.toString("ISO-8859-1");
    }
}
