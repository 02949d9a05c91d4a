package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The port the app reaches. com.sun.net.httpserver answers 400 to a request line that
 * java.net.URI refuses, and the app sends JSON parameters ("data=[{...}]") whose brackets and
 * braces OkHttp leaves as they are (ordinary web servers take them). This front percent-encodes
 * such characters in each connection's request line and passes the connection on to the
 * HttpServer. The server's answers say "Connection: close", so a connection carries one request.
 */
class RequestLineFront {

    /** What java.net.URI takes in a path and query besides letters and digits (RFC 2396). */
    private static final String URI_CHARS = "-_.!~*'();/?:@&=+$,%";

    private final ServerSocket socket;
    private final int innerPort;

    RequestLineFront(int port, int innerPort) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.innerPort = innerPort;
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void start() {
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    Socket client;
                    try {
                        client = socket.accept();
                    } catch (IOException e) {
                        return;
                    }
                    try {
                        relay(client);
                    } catch (IOException e) {
                        close(client);
                    }
                }
            }
        }, "stubserver-front");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void relay(final Socket client) throws IOException {
        final Socket inner = new Socket("127.0.0.1", innerPort);
        Thread up = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = client.getInputStream();
                    ByteArrayOutputStream line = new ByteArrayOutputStream();
                    int b;
                    while ((b = in.read()) != -1 && b != '\n') {
                        line.write(b);
                    }
                    OutputStream out = inner.getOutputStream();
                    out.write(encode(new String(line.toByteArray(), StandardCharsets.ISO_8859_1))
                            .getBytes(StandardCharsets.ISO_8859_1));
                    out.write('\n');
                    copy(in, out);
                    inner.shutdownOutput();
                } catch (IOException e) {
                    close(inner);
                }
            }
        });
        Thread down = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(inner.getInputStream(), client.getOutputStream());
                } catch (IOException e) {
                    // the other side went away
                }
                close(client);
                close(inner);
            }
        });
        up.setDaemon(true);
        down.setDaemon(true);
        up.start();
        down.start();
    }

    /** "GET /a?data=[{...}] HTTP/1.1": the characters between the spaces that URI refuses, as %XX. */
    private static String encode(String requestLine) {
        int first = requestLine.indexOf(' ');
        int last = requestLine.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return requestLine;
        }
        StringBuilder builder = new StringBuilder(requestLine.substring(0, first + 1));
        for (char c : requestLine.substring(first + 1, last).toCharArray()) {
            if (c < 128 && (Character.isLetterOrDigit(c) || URI_CHARS.indexOf(c) >= 0)) {
                builder.append(c);
            } else {
                // Read as ISO-8859-1, each char is one byte of the line.
                builder.append(String.format("%%%02X", (int) c));
            }
        }
        return builder.append(requestLine.substring(last)).toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            out.flush();
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
