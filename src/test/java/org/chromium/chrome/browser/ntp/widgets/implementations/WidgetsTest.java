/*
 * Drives weather, currency and horoscope widgets inside an NTPWidgetsView pager hosted in a
 * ChromeTabbedActivity, with StubServer answering their network requests. Each test builds its
 * pager through pager(), which lays it out at 1080 by 600 and records it so tearDown can destroy
 * every widget it holds. Link clicks land in the opened list through the anonymous
 * NewTabPageManager, so a test checks navigation by comparing that list. Singletons are forgotten
 * before each test, while the server starts once for the class, so the cache test counts requests
 * against the log's size at its own start.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import netstub.StubServer;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.ntp.NewTabPageManager;
import org.chromium.chrome.browser.ntp.widgets.NTPWidget;
import org.chromium.chrome.browser.ntp.widgets.NTPWidgetsView;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.http.cache.FileCache;
import org.chromium.chrome.browser.util.http.cache.MemoryCache;

/** The widgets in the pager as the new tab page puts them, in the host window, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * URLs passed to openUrl, in call order; tests compare it with a singleton list, so any extra
     * open fails the check.
     */
    private final List<String> opened = new ArrayList<>();
    /**
     * Only openUrl records anything; focusSearchBox does nothing, so a widget asking for the
     * search box has no effect here.
     */
    private final NewTabPageManager manager = new NewTabPageManager() {
        @Override
        public void focusSearchBox(boolean isVoiceSearch, String replaceText) {}

        @Override
        public void openUrl(String url) {
            opened.add(url);
        }
    };
    private ChromeTabbedActivity activity;
    /**
     * Every pager built in this test, kept so tearDown can reach their widgets.
     */
    private final List<NTPWidgetsView> pagers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; the widgets fetch their data from it.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the held singletons so state stored by one test is not seen by the next.
        Singletons.forgetAll();
        // A window on a plain page: the widgets here are the test's own, without the new tab page's.
        activity = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://data.example/"))).setup().get();
    }

    /** Each page leaves the pager, so no cached city or widget data reaches the next test. */
    @After
    public void tearDown() {
        // onDestroy(true) is called on every widget of every pager this test built, in build
        // order.
        for (NTPWidgetsView pager : pagers) {
            for (NTPWidget widget : pager.adapter().widgetList) {
                widget.onDestroy(true);
            }
        }
    }

    /**
     * Widgets go straight into the adapter's list, and notifyDataSetChanged then makes the pager
     * take them; setColors gets opaque black and mid grey.
     */
    private NTPWidgetsView pager(NTPWidget... widgets) {
        NTPWidgetsView pager = new NTPWidgetsView(activity);
        pager.windowAndroid = activity.getWindowAndroid();
        Collections.addAll(pager.adapter().widgetList, widgets);
        pager.adapter().notifyDataSetChanged();
        pager.setColors(0xFF000000, 0xFF808080);
        // The pager builds its pages once it is in a window.
        activity.addContentView(pager, new ViewGroup.LayoutParams(1080, 600));
        // Exact 1080 by 600 specs, matching the layout params, then a layout at the origin, so the
        // pages have real size before the test looks up their views.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        // Recorded before returning, so tearDown destroys these widgets even if the test fails
        // afterwards.
        pagers.add(pager);
        return pager;
    }

    /**
     * Reads the text of the view with that id under view; the cast fails if the id names something
     * other than a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherForTheDeviceLocationOnceThePermissionIsGiven() throws Exception {
        // With no location known yet, the widget must come to show Moscow with the badge visible;
        // the await needs both at once.
        NTPWidgetsView pager = pager(new WeatherWidget(activity, manager));
        View badge = pager.findViewById(R.id.widget_view_badge);
        await(() -> "Moscow".equals(text(pager, R.id.widget_view_title)) && badge.getVisibility() == View.VISIBLE,
                Duration.ofMillis(10));
        assertEquals("- 3\u02da", text(pager, R.id.temperature));

        // A GPS fix at 59.95 N, 30.3 E becomes the last known location, so the widget has a place
        // to read once permission is given.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.95);
        here.setLongitude(30.3);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The badge click asks for permissions; the test grants whatever was requested and
        // delivers a result with two granted entries, one for each permission the request is
        // expected to carry.
        badge.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant the widget reloads for the new location: title, temperature and summary
        // change and the badge is gone.
        await(() -> "Saint Petersburg".equals(text(pager, R.id.widget_view_title)), Duration.ofMillis(10));
        assertEquals("+ 1\u02da", text(pager, R.id.temperature));
        assertEquals("Now cloudy", text(pager, R.id.weather));
        assertEquals(View.GONE, badge.getVisibility());

        ((View) pager.findViewById(R.id.weather_icon).getParent()).performClick();
        // Clicking the weather icon's parent opened exactly one URL, the page of that city.
        assertEquals(Collections.singletonList("https://weather.example/city/2/"), opened);
    }

    @Test
    public void currencyRatesWithArrowsUpAndDown() throws Exception {
        CurrencyWidget currency = new CurrencyWidget(activity, manager);
        pager(currency);
        // Only the right view's data is awaited, yet both views are read next, so the left one
        // must be filled by then too.
        await(() -> currency.rightCurrency.data != null, Duration.ofMillis(10));
        // 92.05 with an up arrow on the left and 99.41 with a down arrow on the right, as
        // StubServer serves them.
        assertEquals("92.05", rate(currency.leftCurrency).getText().toString());
        assertEquals(R.drawable.ic_trending_up, arrow(currency.leftCurrency));
        assertEquals("99.41", rate(currency.rightCurrency).getText().toString());
        assertEquals(R.drawable.ic_trending_down, arrow(currency.rightCurrency));

        // A click on the right view opens its currency page and nothing else.
        currency.rightCurrency.performClick();
        assertEquals(Collections.singletonList("https://rates.example/eur/"), opened);
    }

    /**
     * The rate is the second child of the view's first child group; a layout change there breaks
     * this lookup.
     */
    private static TextView rate(CurrencyView view) {
        return (TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable (order left, top, right, bottom);
     * the shadow tells which resource it was created from.
     */
    private static int arrow(CurrencyView view) {
        return shadowOf(rate(view).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /**
     * Preference key under which HoroWidget keeps the chosen sign's name, such as PISCES.
     */
    private static final String SIGN_KEY = "org.chromium.chrome.browser.ntp.widgets.implementations.HoroWidget.SIGN_PREFS_KEY";

    @Test
    public void horoscopeForTheChosenSignAndTheSignKept() throws Exception {
        // An empty sign name makes the widget start by asking for a sign.
        MailRuPreferences.getInstance(activity).putString(SIGN_KEY, "");
        HoroWidget horo = new HoroWidget(activity, manager);
        NTPWidgetsView pager = pager(horo);
        await(() -> "Select your sign".equals(text(pager, R.id.horo_sign)), Duration.ofMillis(10));
        RecyclerView chooser = pager.findViewById(R.id.horo_chooser);
        // The chooser's adapter position is taken as the enum ordinal, so the list must keep the
        // order of Sign.
        chooser.findViewHolderForAdapterPosition(HoroWidget.HoroData.Sign.LEO.ordinal()).itemView.performClick();
        await(() -> text(pager, R.id.horo_text).startsWith("Leo. "), Duration.ofMillis(10));
        // The sign label's parent is the clickable widget body: a tap opens the sign's page.
        View widget = (View) pager.findViewById(R.id.horo_sign).getParent();
        widget.performClick();
        assertEquals(Collections.singletonList("https://horo.example/leo/"), opened);
        // A long press goes back to the signs.
        widget.performLongClick();
        assertEquals(HoroWidget.Mode.CHOOSING, horo.mode);

        // A new widget reads the kept sign and starts in INFORMATION mode with Leo's text,
        // although the previous one was long-pressed back to CHOOSING.
        HoroWidget again = new HoroWidget(activity, manager);
        NTPWidgetsView next = pager(again);
        assertEquals(HoroWidget.Mode.INFORMATION, again.mode);
        await(() -> text(next, R.id.horo_text).startsWith("Leo. "), Duration.ofMillis(10));
    }

    @Test
    public void horoscopeCachedForTheDayAndLoadedAgainTheNext() throws Exception {
        // A stored sign lets the widget load its horoscope at once.
        MailRuPreferences.getInstance(activity).putString(SIGN_KEY, "PISCES");
        String url = "http://ads.example/adi/20818?_SITEZONE=12";
        // Log lines naming the horoscope URL so far; later counts are compared with this baseline,
        // not with zero.
        long before = StubServer.LOG.stream().filter(line -> line.contains(url)).count();
        HoroWidget horo = new HoroWidget(activity, manager);
        // Two widgets shown in turn add only one request: the second is served from cache.
        showsPisces(horo);
        showsPisces(new HoroWidget(activity, manager));
        assertEquals(before + 1, StubServer.LOG.stream().filter(line -> line.contains(url)).count());

        // The next day: both cached copies date from yesterday.
        byte[] body = Okio.buffer(Okio.source(horo.dataLoader.memoryCache.get(url))).readByteArray();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day before now; the body read back above is
        // stored again under this time in both the memory and the file cache, so neither copy is
        // current.
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        ((MemoryCache) horo.dataLoader.memoryCache).putInternal(url, body, yesterday);
        ((FileCache) horo.dataLoader.fileCache).putInternal(url, body, yesterday);
        // The stale copies force a new request, so the count reaches the baseline plus two.
        showsPisces(new HoroWidget(activity, manager));
        assertEquals(before + 2, StubServer.LOG.stream().filter(line -> line.contains(url)).count());
    }

    /**
     * Builds a pager for the widget and waits until its text starts with Pisces.
     */
    private void showsPisces(HoroWidget horo) throws InterruptedException {
        NTPWidgetsView pager = pager(horo);
        await(() -> text(pager, R.id.horo_text).startsWith("Pisces. "), Duration.ofMillis(10));
    }
}
