// Stand-in for the frames server and the card server (not reachable here). It serves the files of
// its data folder, an index page for each folder (the list Telmebex_URLsearch reads), and
// POST /getvideostatus.php, which answers with the card folders under cards/. The app reaches it
// only through the JVM's proxy settings (http.proxyHost, http.proxyPort), so it takes proxy-form
// requests and serves every host from the same folder. HTTPS requests come through the proxy's
// CONNECT on a second port (https.proxyHost, https.proxyPort): the tunnel ends TLS with the test key
// in stubserver/stub-tls.p12 beside the data folder (password "stubpass", also the clients' trust
// store) and hands the plain requests to the same server.
// Run: java -cp target/classes stubserver.StubFramesServer stubs/server-data <port> <https port>
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubFramesServer {

    public static final String KEY_PASSWORD = "stubpass";

    /** The test key and certificate for HTTPS, kept beside the data folder. */
    public static File keyStore(File data) {
        return new File(data.getParentFile(), "stubserver/stub-tls.p12");
    }

    public static HttpServer start(final File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = null;
                if (path.equals("/getvideostatus.php")) {
                    body = posts(data, exchange);
                } else {
                    File file = new File(data, path);
                    if (file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
                        body = file.isDirectory() ? index(file) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                    }
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static byte[] index(File folder) throws IOException {
        StringBuilder page = new StringBuilder("<html><body>\n<a href=\"../\">../</a>\n");
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names) {
            String link = URLEncoder.encode(name, "UTF-8").replace("+", "%20") + (new File(folder, name).isDirectory() ? "/" : "");
            page.append("<a href=\"").append(link).append("\">").append(link).append("</a>\n");
        }
        return page.append("</body></html>\n").toString().getBytes("UTF-8");
    }

    /** Answers a POST with a token: {"data":{"posts":[{"file_name":"http://www.cardserver.example/cards/<card>"}]}}. */
    static byte[] posts(File data, HttpExchange exchange) throws IOException {
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            form.write(buffer, 0, count);
        }
        String token = "";
        for (String field : form.toString("UTF-8").split("&")) {
            if (field.startsWith("token=")) {
                token = URLDecoder.decode(field.substring(6), "UTF-8");
            }
        }
        if (!exchange.getRequestMethod().equals("POST") || token.isEmpty()) {
            return null;
        }
        String[] cards = new File(data, "cards").list();
        Arrays.sort(cards);
        StringBuilder json = new StringBuilder("{\"data\":{\"posts\":[");
        for (int i = 0; i < cards.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"file_name\":\"http://www.cardserver.example/cards/").append(cards[i]).append("\"}");
        }
        return json.append("]}}").toString().getBytes("UTF-8");
    }

    /** The HTTPS proxy port: answers each CONNECT, ends TLS and passes the requests to the server. */
    public static ServerSocket startTls(final HttpServer server, File data, int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = KEY_PASSWORD.toCharArray();
        InputStream stored = new FileInputStream(keyStore(data));
        keys.load(stored, password);
        stored.close();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        final ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket client = proxy.accept();
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    InputStream in = client.getInputStream();
                                    String head = "";
                                    while (!head.endsWith("\r\n\r\n")) {
                                        int c = in.read();
                                        if (c == -1) {
                                            throw new IOException("closed");
                                        }
                                        head += (char) c;
                                    }
                                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                                    secure.setUseClientMode(false);
                                    Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                                    pipe(plain.getInputStream(), secure.getOutputStream(), secure);
                                    pipe(secure.getInputStream(), plain.getOutputStream(), plain);
                                } catch (IOException e) {
                                    close(client);
                                }
                            }
                        }.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        return proxy;
    }

    static void pipe(final InputStream from, final OutputStream to, final Socket toSocket) {
        Thread copy = new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    for (int count; (count = from.read(buffer)) != -1; ) {
                        to.write(buffer, 0, count);
                        to.flush();
                    }
                } catch (IOException e) {
                    // the other side closed
                }
                close(toSocket);
            }
        };
        copy.setDaemon(true);
        copy.start();
    }

    static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args[0]);
        startTls(start(data, Integer.parseInt(args[1])), data, Integer.parseInt(args[2]));
    }
}
