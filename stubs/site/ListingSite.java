// Stand-in for the listing site's search pages (www.olx.in), which can't be reached here: an HTTPS
// server on 127.0.0.1:443, run from the project's root as `java stubs/site/ListingSite.java`. It
// answers the app's search URL from stubs/site/listings.tsv, read again on each request, with a page
// that holds, newest listing first, the marker span and then a line with the title followed by
// "</span>", the shape that Recherche reads. A "\n" in a title breaks the page's line there, so the
// "</span>" comes on a later line, as some layouts have it.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ListingSite {

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/site/site.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ListingSite::search);
        server.start();
    }

    /**
     * Answers /region/category/q-keyword, with "/?search[filter_float_price%3Ato]=cap" after it
     * when there is a price cap. An empty region means every region.
     */
    static void search(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        int query = uri.indexOf("/?");
        String[] path = (query < 0 ? uri : uri.substring(0, query)).split("/", -1);
        String region = path[1];
        String category = path[2];
        String keyword = URLDecoder.decode(path[3].substring(2), "UTF-8").toLowerCase();
        long cap = query < 0 ? Long.MAX_VALUE : Long.parseLong(uri.substring(uri.lastIndexOf('=') + 1));
        List<String> lines = Files.readAllLines(Paths.get("stubs/site/listings.tsv"));
        StringBuilder page = new StringBuilder("<html><body>\n");
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] listing = lines.get(i).split("\t");
            if (listing.length == 4 && !listing[0].startsWith("#")
                    && (region.isEmpty() || region.equals(listing[0])) && category.equals(listing[1])
                    && Long.parseLong(listing[2]) <= cap && listing[3].toLowerCase().contains(keyword)) {
                page.append("<span class=\"fright icon i2-verified-icon-list\">\n").append(listing[3].replace("\\n", "\n")).append("</span>\n");
            }
        }
        byte[] body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.println("listing site: " + uri);
    }
}
