/*
 * Each connection is read up to the end of its request head, and the last path segment is taken as
 * the file. The request is then cut off, held until the test counts down release, or forwarded to
 * the service. Only http.proxyPort is set here, so the gate must be built after
 * TestSupport.startService, which sets the host and would overwrite the port.
 */
package com.syvetec.vedam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * An HTTP proxy between the app and the service stand-in. It holds the request for one file until
 * released, and drops the connection partway through the files it is told to drop, as a network
 * that fails does.
 */
public class ServiceGate {

    /**
     * Counted down when the held file's request arrives, so a test can wait until that download is
     * in flight.
     */
    public final CountDownLatch reached = new CountDownLatch(1);
    public final CountDownLatch release = new CountDownLatch(1);
    private final ServerSocket socket;
    private final int servicePort;
    private final String hold;
    private final List<String> drop;

    /** Starts the gate in front of the service and points the JVM's HTTP at it. */
    public ServiceGate(int servicePort, String hold, String... drop) throws IOException {
        this.servicePort = servicePort;
        this.hold = hold;
        this.drop = Arrays.asList(drop);
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    // Each client gets its own thread, so a held request does not stall others.
                    // stop closes the socket, which makes accept throw and ends the loop.
                    new Thread(() -> serve(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            String head = readHead(c.getInputStream());
            String path = head.split(" ")[1];
            String file = path.substring(path.lastIndexOf('/') + 1);
            OutputStream out = c.getOutputStream();
            if (drop.contains(file)) {
                // The reply promises 100000 bytes but sends 10. A zero linger makes the close
                // reset the connection, so the client sees the transfer break midway.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n0123456789".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread.sleep(100);
                c.setSoLinger(true, 0);
                return;
            }
            if (file.equals(hold)) {
                reached.countDown();
                release.await();
            }
            try (Socket service = new Socket("127.0.0.1", servicePort)) {
                // Asking the service to close lets readAll end at end of stream instead of waiting
                // on a kept-alive connection.
                service.getOutputStream().write(head.replace("Proxy-Connection: keep-alive", "Connection: close")
                        .getBytes(StandardCharsets.ISO_8859_1));
                byte[] response = readAll(service.getInputStream());
                // The client is told to close too. After "HTTP/1.1 200 OK\r\n", line is 17, and
                // the extra header goes right after the status line.
                int line = new String(response, StandardCharsets.ISO_8859_1).indexOf("\r\n") + 2;
                out.write(response, 0, line);
                out.write("Connection: close\r\n".getBytes(StandardCharsets.US_ASCII));
                out.write(response, line, response.length - line);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reading single bytes stops exactly at the blank line, so nothing past the head is consumed.
     */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed before the request ended");
            }
            head.append((char) b);
        }
        return head.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
