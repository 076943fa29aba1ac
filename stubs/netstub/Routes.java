// Stand-in for the servers the code talks to: the route table. Each part that talks to a server adds its Route here, one line.
package netstub;

final class Routes {
    static final Route[] ALL = {
        new RecoRoute(),
        new PulseRoute(),
        new HoroRoute(),
        new BackgroundsRoute(),
        new PingsRoute("metrics.portal.example", "/mobile_update/1/version.txt"),
        new PingsRoute("www.googleadservices.com", "/pagead/conversion/app/1.0/"),
        new PushRoute(),
        new TilesRoute(),
        new SuggestRoute(),
        new NewsRoute(),
    };
}
