// Stand-in for every server the code names: a local http proxy and https (CONNECT) proxy that answer from Routes and the data files.
package netstub;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * The code's URLs stay as they are: the JVM's proxy settings (http(s).proxyHost/Port) point at the
 * two ports, and its trust store holds this server's certificate, whose names are pom.xml's
 * netstub.hosts. Requests are logged; paths that no route answers get 404.
 */
public final class StubServer {
    /** Each request as "METHOD url" ("CONNECT host:port" for tunnels), in arrival order. */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    /** Held so that its level stays: MockWebServer's own log would repeat each request. */
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer sPlain;
    private static MockWebServer sTls;

    /**
     * Starts the server once; later calls do nothing. It takes the ports http.proxyPort and
     * https.proxyPort (0: free ones) and sets the proxy properties to the ports it took.
     */
    public static synchronized void start() throws Exception {
        if (sPlain != null) return;
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        sPlain = new MockWebServer();
        sPlain.setDispatcher(new Dispatch("http"));
        sPlain.start(loopback, Integer.getInteger("http.proxyPort", 0));
        sTls = new MockWebServer();
        sTls.setDispatcher(new Dispatch("https"));
        sTls.useHttps(serverTls().getSocketFactory(), true);
        sTls.setProtocolNegotiationEnabled(false); // HTTP/1.1 in the tunnel, so requests carry Host
        sTls.start(loopback, Integer.getInteger("https.proxyPort", 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sPlain.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(sTls.getPort()));
    }

    /** The data file stubs/data/{path} (-Dnetstub.data names the folder), or null when there is none. */
    public static byte[] data(String path) {
        try {
            return Files.readAllBytes(Paths.get(System.getProperty("netstub.data", "stubs/data"), path));
        } catch (IOException e) {
            return null;
        }
    }

    /** The data file as an answer of the content type, or 404 when it is missing. */
    public static MockResponse file(String path, String contentType) {
        byte[] body = data(path);
        return body == null ? notFound()
                : new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(body));
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    public static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }

    static MockResponse answer(HttpUrl url, RecordedRequest request) {
        String hostAndPath = url.host() + url.encodedPath();
        Route best = null;
        for (Route route : Routes.ALL) {
            if (hostAndPath.startsWith(route.prefix) && (best == null || route.prefix.length() > best.prefix.length())) {
                best = route;
            }
        }
        return best == null ? notFound() : best.serve(url, request);
    }

    /** In a Robolectric JVM the JDK's own TLS fails once Conscrypt is installed, so the server uses Conscrypt too. */
    private static SSLContext serverTls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("netstub.keyStore")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        }
        SSLContext context = SSLContext.getInstance("TLS", conscrypt);
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static final class Dispatch extends Dispatcher {
        private final String mScheme;

        Dispatch(String scheme) {
            mScheme = scheme;
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                LOG.add("CONNECT " + request.getPath());
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
            // The plain port gets absolute URLs; in the tunnel the path comes with a Host header.
            String path = request.getPath();
            HttpUrl url = HttpUrl.parse(path.startsWith("/") ? mScheme + "://" + request.getHeader("Host") + path : path);
            MockResponse response = answer(url, request);
            LOG.add(request.getMethod() + " " + url);
            System.out.println("netstub: " + request.getMethod() + " " + url + " -> " + response.getStatus());
            return response;
        }

        /** MockWebServer asks this whether a new connection on the https port turns to TLS after its CONNECT. */
        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(
                    "https".equals(mScheme) ? SocketPolicy.UPGRADE_TO_SSL_AT_END : SocketPolicy.KEEP_OPEN);
        }
    }

    private StubServer() {}
}
