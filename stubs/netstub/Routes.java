// Stand-in servers: the route table. Each part that talks to a server adds its Route here, one line.
package netstub;

final class Routes {
    static final Route[] ALL = {
        new RecoRoute(),
        new PulseRoute(),
        new HoroRoute(),
    };
}
