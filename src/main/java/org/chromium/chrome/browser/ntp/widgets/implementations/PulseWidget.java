/*
 * Loads location-based weather and currency data in two steps: a city id from the device's
 * coordinates, then the widget data for that city. loadData uses a recent last known location, or
 * shows cached widget data and asks for a location update. setLocationAndGetCity then fetches the
 * city asynchronously, and its callback calls loadWidget, which points the data loader at the
 * city's endpoint and runs the base class load. The request field and the requestLocationInProcess
 * flag keep a second chain from starting while one runs, and all caches expire after one hour.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;

import com.google.gson.annotations.SerializedName;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.Request;

import org.chromium.chrome.browser.ntp.widgets.AsyncLoadableWidget;
import org.chromium.chrome.browser.omnibox.geo.MailRuGeolocationTracker;
import org.chromium.chrome.browser.util.http.LoadException;
import org.chromium.chrome.browser.util.http.Loader;
import org.chromium.chrome.browser.util.http.cache.Cache;
import org.chromium.chrome.browser.util.http.cache.FileCache;
import org.chromium.chrome.browser.util.http.cache.MemoryCache;
import org.chromium.chrome.browser.util.http.cache.rule.TimePassedExpirationRule;
import org.chromium.chrome.browser.util.http.parser.JsonParser;
import org.chromium.chrome.browser.util.http.parser.StringParser;

/**
 * Base class to request location-based data from Pulse API and build widget.
 */
abstract class PulseWidget extends AsyncLoadableWidget<PulseWidget.PulseResponse> {

    /**
     * Fields map to JSON names through Gson annotations; shouldShowGeoBadge is overwritten in
     * onBindViewHolder from the current permission state.
     */
    static final class PulseResponse {
        @SerializedName("result")
        public PulseData data;

        boolean shouldShowGeoBadge;

        static final class PulseData {
            @SerializedName("weather")
            List<WeatherData> weatherDataList;
            @SerializedName("currency")
            List<CurrencyData> currencyDataList;
        }

        static final class WeatherData {
            @SerializedName("city")
            String city;
            @SerializedName("degree")
            String degree;
            @SerializedName("image")
            String image;
            @SerializedName("url")
            String url;
            @SerializedName("description")
            String description;
        }

        static final class CurrencyData {
            @SerializedName("link")
            String link;
            @SerializedName("currency_title")
            String currencyTitle;
            @SerializedName("incr_today")
            String increment;
            @SerializedName("rate_today")
            double rate;
            @SerializedName("currency")
            String currency;

        }
    }

    /**
     * Only the city id is read from the lookup response; loadWidget substitutes it into the widget
     * endpoint.
     */
    private static final class CityResponse {
        @SerializedName("result")
        private CityData data;

        static final class CityData {
            @SerializedName("id")
            String id;
        }

    }

    /**
     * Both transcoders collapse keys to one fixed key per endpoint, so the caches hold a single
     * city entry and a single widget entry regardless of coordinates or city.
     */
    private static final Cache.KeyTranscoder GEO_KEY_TRANSCODER = new GeoKeyTranscoder();
    static final Cache.KeyTranscoder WIDGET_TRANSCODER = new WidgetKeyTranscoder();
    private static final Criteria criteria;
    /**
     * One hour in milliseconds (60 * 60 * 1000 = 3,600,000), used both as the maximum age of a
     * reused location and as the cache expiration.
     */
    private static final Long GEO_POSITION_MAX_AGE = 60 * 60 * 1000L;

    static {
        MailRuGeolocationTracker.CriteriaBuilder criteriaBuilder = new MailRuGeolocationTracker.CriteriaBuilder();
        criteriaBuilder.criteria.setAccuracy(Criteria.ACCURACY_LOW);
        criteriaBuilder.criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria = criteriaBuilder.criteria;
    }

    private static final TimePassedExpirationRule expirationRule = new TimePassedExpirationRule(GEO_POSITION_MAX_AGE);

    /**
     * A failed city lookup still loads the widget, using the endpoint without a city id.
     */
    private final Loader.LoadCallback<PulseWidget.CityResponse> cityCallback = new Loader.LoadCallback<PulseWidget.CityResponse>() {
        @Override
        public void onLoaded(Loader.LoadResponse<PulseWidget.CityResponse> cityResponse) {
            loadWidget(cityResponse.data);
        }

        @Override
        public void onError(LoadException e) {
            loadWidget(null);
        }
    };

    /**
     * True from the start of a location lookup until setLocationAndGetCity starts the city
     * request, which keeps loadData from re-entering meanwhile.
     */
    private boolean requestLocationInProcess = false;

    /**
     * Builds the widget data loader with the one-hour rule and the memory cache named WIDGET;
     * loadWidget sets the endpoint later.
     */
    private static SimpleNetworkCachedJsonDataLoader createLoader(Context context) {
        SimpleNetworkCachedJsonDataLoader result = new SimpleNetworkCachedJsonDataLoader<>(
                context,
                expirationRule,
                PulseResponse.class
        );
        Cache memoryCache = getMemoryCache("WIDGET");
        memoryCache.keyTranscoder = WIDGET_TRANSCODER;
        result.memoryCache = memoryCache;
        return result;
    }

    /**
     * The in-flight city request: set by setLocationAndGetCity and cleared when onBindViewHolder
     * sees a loaded result, or by cancelLoad or onDestroy. While set, it blocks loadData.
     */
    private Disposable request;

    private Context context;

    PulseWidget(Context context) {
        super(createLoader(context));
        this.context = context;
    }

    /**
     * Points the widget loader at the city's endpoint (or the generic one when no city is known)
     * and starts loading the widget data.
     */
    private void loadWidget(CityResponse cityResponse) {
        // Example: a city id of 213 gives the endpoint with geo_id=213; with no city, the geo_id
        // parameter is removed from the template.
        String url = cityResponse == null
                ? "https://pulse.pelraro.ru/getWidget?geo_id=%s".replace("geo_id=%s", "")
                : String.format("https://pulse.pelraro.ru/getWidget?geo_id=%s", cityResponse.data.id);
        SimpleNetworkCachedJsonDataLoader loader = dataLoader;
        loader.keyTranscoder = WIDGET_TRANSCODER;
        loader.endpoint = url;
        // Calls the base class load directly, skipping this class's loadData so the location step
        // does not start again.
        super.loadData();
    }

    @Override
    protected final void loadData() {
        // Ignores the call while a location lookup or city request is running, so repeated binds
        // do not start parallel chains.
        if (request == null && !requestLocationInProcess) {
            requestLocationInProcess = true;
            Location location = MailRuGeolocationTracker.getLastKnownLocation(context, GEO_POSITION_MAX_AGE, true);
            if (location == null) {
                // With no recent location, cached widget data is shown at once if there is any;
                // otherwise an empty result is set. The update callback is told which case
                // applied.
                boolean isCachedDataShown = syncSetWidget();
                if (!isCachedDataShown) {
                    setLoadResult(new LoadResult());
                }
                MailRuGeolocationTracker.requestLocationUpdate(context, GEO_POSITION_MAX_AGE, criteria, 10 * 1000L, new LocationUpdateCallback(this, isCachedDataShown));
            } else {
                setLocationAndGetCity(location);
            }
        }

    }

    /**
     * Reads widget data only from the memory and file caches, without network access. It returns
     * true, having set the data as the result, only for a cached response whose result is
     * non-null; any LoadException counts as no data.
     */
    private boolean syncSetWidget() {
        try {
            Cache memoryCache = getMemoryCache("WIDGET");
            memoryCache.keyTranscoder = WIDGET_TRANSCODER;

            Loader.LoadResponse<PulseResponse> syncResponse =
                    Loader.loadSync(
                            new Request.Builder()
                                    .url(WIDGET_TRANSCODER.transcodeKey("http://pulse.pelraro.ru/getWidget?geo_id=%s"))
                                    .build()

                    )
                            .withParser(new JsonParser<>(PulseResponse.class))
                            .withCache(memoryCache)
                            .withCache(dataLoader.fileCache)
                            .onlyFromCache()
                            .get();
            if (syncResponse != null && syncResponse.data.data != null) {
                setLoadResult(new LoadResult(syncResponse.data));
                return true;
            }

        } catch (LoadException e) {
            //do nothing, it's OK
        }
        return false;
    }

    final void setLocationAndGetCity(Location location) {
        setLoadResult(new LoadResult());
        if (location == null) {
            // A null location falls back to the tracker's fixed default location, so a city lookup
            // still happens.
            location = MailRuGeolocationTracker.MOSCOW;
        }

        // Example: latitude 55.75 and longitude 37.62 give lat=55.75&lon=37.62 through
        // String.valueOf.
        final String url = String.format(
                "https://pulse.pelraro.ru/getMyCity?lat=%s&lon=%s",
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude())
        );

        requestLocationInProcess = false;
        Loader.AsyncLoadRequest request = Loader.load(new Request.Builder().url(url).build());
        request.usingSingleSharedThread = true;

        Cache memoryCache = getMemoryCache("CITY");
        memoryCache.keyTranscoder = GEO_KEY_TRANSCODER;

        Cache fileCache = new FileCache(context, "PULSE_WIDGET", expirationRule);
        fileCache.keyTranscoder = GEO_KEY_TRANSCODER;

        this.request = request
                .withCache(memoryCache)
                .withCache(fileCache)
                .withParser(new JsonParser<>(PulseWidget.CityResponse.class))
                .withErrorParser(new StringParser())
                .into(cityCallback)
        ;
    }

    /**
     * Cache names join this class's name with a postfix, CITY or WIDGET, and every cache uses the
     * one-hour rule; callers set the key transcoder after each obtain.
     */
    private static MemoryCache getMemoryCache(String postfix) {
        MemoryCache.Provider provider = MemoryCache.Provider
                .with(PulseWidget.class.getName() + "_" + postfix)
                .forSize(MemoryCache.Size.MEDIUM);
        provider.expirationRule = expirationRule;
        return provider.obtain();
    }


    @Override
    public void onBindViewHolder(ALWidgetViewHolder holder, int elementColor, int subTextColor, LoadResult loadResult) {
        // Only a loaded result ends the chain; request is cleared so the next loadData can run.
        if (loadResult.isLoaded()) {
            request = null;
            if (!loadResult.hasError()) {
                // The badge is wanted exactly when location permission is missing; an error result
                // carries no data to mark.
                loadResult.data.shouldShowGeoBadge = !MailRuGeolocationTracker.hasGeoPermission(context);
            }
        }
    }

    @Override
    public void onDestroy(boolean releaseForever) {
        if (request != null) {
            request.dispose();
            request = null;
        }
        clearCaches();
        super.onDestroy(releaseForever);
    }

    /**
     * Passing the template keys removes the single entry each transcoder maps to, in all four
     * caches: city memory, city file, widget memory and the loader's file cache.
     */
    protected final void clearCaches() {
        Cache memoryCache = getMemoryCache("CITY");
        memoryCache.keyTranscoder = GEO_KEY_TRANSCODER;
        memoryCache.remove("http://pulse.pelraro.ru/getMyCity?lat=%s&lon=%s");
        Cache fileCache = new FileCache(context, "PULSE_WIDGET", expirationRule);
        fileCache.keyTranscoder = GEO_KEY_TRANSCODER;
        fileCache.remove("http://pulse.pelraro.ru/getMyCity?lat=%s&lon=%s");

        Cache widgetMemoryCache = getMemoryCache("WIDGET");
        widgetMemoryCache.keyTranscoder = WIDGET_TRANSCODER;
        widgetMemoryCache.remove("http://pulse.pelraro.ru/getWidget?geo_id=%s");

        Cache widgetFileCache = dataLoader.fileCache;
        widgetFileCache.remove("http://pulse.pelraro.ru/getWidget?geo_id=%s");

    }

    @Override
    protected final void cancelLoad() {
        if (request != null) {
            request.dispose();
            request = null;
        }
        // Reset so the next loadData can start a location lookup even if one was cut short.
        requestLocationInProcess = false;
        super.cancelLoad();
    }
}
