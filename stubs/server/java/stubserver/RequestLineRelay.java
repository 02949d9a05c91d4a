package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The port the app talks to. The app sends JSON in query strings (e.g. customerEvent/process.do's
 * data=[{...}]) and its OkHttp leaves [ ] { } raw there, which the JDK server's URI parser
 * refuses with 400. This relay passes each request to the JDK server with such characters of the
 * request line percent-encoded, and passes everything else through as it is.
 */
class RequestLineRelay {

    private static final String KEPT = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            + "0123456789-._~:/?@!$&'()*+,;=%";

    private final ServerSocket socket;
    private final int target;

    RequestLineRelay(int port, int target) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.target = target;
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void start() {
        daemon(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        final Socket upstream = new Socket("127.0.0.1", target);
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                requests(client, upstream);
                            }
                        });
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                copy(upstream, client);
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        });
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "stubserver-relay");
        thread.setDaemon(true);
        thread.start();
    }

    /** Forwards requests one by one: the request line mended, headers as they are, the body by its length. */
    private static void requests(Socket from, Socket to) {
        try {
            InputStream in = new BufferedInputStream(from.getInputStream());
            OutputStream out = to.getOutputStream();
            String line;
            while ((line = readLine(in)) != null) {
                write(out, line.isEmpty() ? line : encodeTarget(line));
                long length = 0;
                boolean chunked = false;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    write(out, line);
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-length:")) {
                        length = Long.parseLong(line.substring(15).trim());
                    } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                        chunked = true;
                    }
                }
                write(out, "");
                if (chunked) {
                    long size;
                    do {
                        line = readLine(in);
                        write(out, line);
                        size = Long.parseLong(line.split(";")[0].trim(), 16);
                        pass(in, out, size);
                        write(out, readLine(in));
                    } while (size > 0);
                } else {
                    pass(in, out, length);
                }
                out.flush();
            }
        } catch (Exception e) {
            // the connection ended
        } finally {
            close(from, to);
        }
    }

    private static String encodeTarget(String requestLine) {
        int first = requestLine.indexOf(' ');
        int last = requestLine.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return requestLine;
        }
        StringBuilder builder = new StringBuilder(requestLine.substring(0, first + 1));
        for (byte b : requestLine.substring(first + 1, last).getBytes(StandardCharsets.ISO_8859_1)) {
            char c = (char) (b & 0xff);
            if (KEPT.indexOf(c) >= 0) {
                builder.append(c);
            } else {
                builder.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return builder.append(requestLine.substring(last)).toString();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int end = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, end, StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return null;
    }

    private static void write(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void pass(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int len = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (len < 0) {
                throw new IOException("body ended early");
            }
            out.write(buffer, 0, len);
            count -= len;
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            close(from, to);
        }
    }

    private static void close(Socket a, Socket b) {
        try {
            a.close();
        } catch (IOException ignored) {
        }
        try {
            b.close();
        } catch (IOException ignored) {
        }
    }
}
