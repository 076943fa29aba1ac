// Stand-in for the servers the code talks to: one route, the answers under one host and path prefix (http and https alike); Routes lists them all.
package netstub;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public abstract class Route {
    final String prefix;

    /** host e.g. "data.example", pathPrefix e.g. "/newtab/" ("/" for the whole host). */
    protected Route(String host, String pathPrefix) {
        prefix = host + pathPrefix;
    }

    /** Answers a request whose host and path start with this route's; the longest matching route answers. */
    public abstract MockResponse serve(HttpUrl url, RecordedRequest request);
}
