// Stand-in for the frames server and the card server (not reachable here). It serves the files of
// its data folder, an index page for each folder (the list Telmebex_URLsearch reads), and
// POST /getvideostatus.php, which answers with the card folders under cards/. The app reaches it
// only through the JVM's proxy settings (http.proxyHost, http.proxyPort), so it takes proxy-form
// requests and serves every host from the same folder.
// Run: java -cp target/classes stubserver.StubFramesServer stubs/server-data <port>
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

public class StubFramesServer {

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

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }
}
