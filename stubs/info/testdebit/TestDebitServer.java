package info.testdebit;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the speed-test server 2.testdebit.info:80, on this machine's 127.0.0.1:80 (stubs/hosts
 * maps the name there): GET /fichiers/1Mo.dat answers 1,000,000 bytes, POST / reads the body and
 * answers 200. One request a connection.
 */
public class TestDebitServer {

    private static ServerSocket server;

    /** Starts the server once in this JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        // Port 80 needs elevated rights on most Unix systems, so start can throw there.
        final ServerSocket listening = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
        server = listening;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = listening.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    }
                } catch (IOException closed) {
                    // the server socket was closed
                }
            }
        }, "testdebit-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops the server, so that connections to it are refused. */
    public static synchronized void stop() throws IOException {
        if (server == null) return;
        server.close();
        server = null;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString("ISO-8859-1");
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = readLine(in).split(" ");
            long length = 0;
            // Only a Content-Length body is drained; a chunked request body is not read, unlike a
            // full HTTP server.
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Long.parseLong(header.substring(15).trim());
                }
            }
            byte[] body = new byte[8192];
            for (long left = length; left > 0; ) {
                int read = in.read(body, 0, (int) Math.min(body.length, left));
                if (read == -1) break;
                left -= read;
            }
            String path = request.length > 1 ? URI.create(request[1]).getPath() : "";
            OutputStream out = s.getOutputStream();
            if ("GET".equals(request[0]) && "/fichiers/1Mo.dat".equals(path)) {
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: 1000000\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                byte[] block = new byte[10000];
                for (int sent = 0; sent < 1000000; sent += block.length) out.write(block);
            } else if ("POST".equals(request[0]) && "/".equals(path)) {
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            } else {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }
}
