/*
 * Shows the first weather entry from the loaded data as the widget's title, description,
 * temperature and icon, and offers a location badge when permission is missing. onCreateViewHolder
 * keeps the inflated views in fields that onBindViewHolder fills. Binding also stores the widget
 * parent, which the badge listener relies on. An unloaded result starts a load, and a loaded one
 * that arrives while the badge is shown starts another load instead of updating the views. Icons
 * come from the number in the image file name, mapped through a fixed table.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.NewTabPageManager;
import org.chromium.chrome.browser.ntp.widgets.NTPWidget;
import org.chromium.chrome.browser.util.format.FormatUtils;

public class WeatherWidget extends PulseWidget {
    /**
     * Matches a run of digits followed by .png, such as 13.png, anywhere in the image string.
     */
    private static Pattern pattern = Pattern.compile("[0-9]+\\.png");
    /**
     * Created once per widget; it reaches the window through the parent field set at bind time.
     */
    private final View.OnClickListener geoBadgeClickListener = new GeoBadgeClickListener(this);
    private final Context context;
    final NewTabPageManager newTabPageManager;
    NTPWidget.WidgetParent parent;
    /**
     * Link opened by WeatherClickListener; while it is empty, taps do nothing.
     */
    String url = "";
    private ImageView weatherIcon;
    private TextView temperature;
    private TextView weather;
    /**
     * True while the permission badge is displayed; showBadge keeps it in step.
     */
    private boolean isShowingGeoBadge = false;

    public WeatherWidget(Context context, NewTabPageManager newTabPageManager) {
        super(context);
        this.newTabPageManager = newTabPageManager;
        this.context = context;
    }

    @Override
    public final NTPWidget.WidgetViewHolder onCreateViewHolder(ViewGroup parent) {
        // The views are stored in fields, so binding always updates the views of the most recently
        // created holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_weather_widget, parent, false);
        view.setOnClickListener(new WeatherClickListener(this));
        weather = (TextView) view.findViewById(R.id.weather);
        temperature = (TextView) view.findViewById(R.id.temperature);
        weatherIcon = (ImageView) view.findViewById(R.id.weather_icon);
        return new ALWidgetViewHolder(this, parent, view);

    }

    @Override
    public final void onBindViewHolder(ALWidgetViewHolder holder, int elementColor, int subTextColor, LoadResult loadResult) {
        // Called first so the result's shouldShowGeoBadge and the request field are settled before
        // the views are filled.
        super.onBindViewHolder(holder, elementColor, subTextColor, loadResult);
        // Stored before any use below; showBadge and the badge click listener both reach the
        // parent through this field.
        parent = holder.widgetParent;
        temperature.setTextColor(elementColor);
        weather.setTextColor(elementColor);
        if (loadResult.isLoaded()) {
            // Checked before the result itself, so while the badge is shown, any loaded result
            // turns into a new load.
            if (isShowingGeoBadge) {
                //Не устанавливать данные, оставить то, что уже показано, и загрузить данные ещё раз.
                loadData();
            } else {
                // An empty weather list shows as an error does.
                if (loadResult.hasError() || loadResult.data.data.weatherDataList.isEmpty()) {
                    showBadge(null, null);
                    parent.setTitle(context.getString(R.string.weather_title));
                    weather.setText("");
                    temperature.setText("");
                    updateWeatherIcon(null, subTextColor);
                    // Clearing url stops WeatherClickListener from opening a stale link.
                    url = "";
                } else {
                    // Only the first weather entry is shown.
                    PulseResponse.WeatherData data = loadResult.data.data.weatherDataList.get(0);
                    // The first entry's city replaces the generic title used on error.
                    parent.setTitle(data.city);
                    FormatUtils formatUtils = FormatUtils.getInstance(context);
                    weather.setText(formatUtils.resources.getString(R.string.weather_sub_title, data.description));
                    FormatUtils.getInstance(context);
                    String degree = data.degree;
                    // Sign, a narrowed space, the value and the degree mark
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // Assumes degree starts with a sign character, e.g. "+5" becomes "+", space,
                    // "5" and the degree mark; an empty degree leaves the temperature empty.
                    if (!degree.isEmpty()) {
                        builder.append(degree.substring(0, 1)).append(" ").append(degree.substring(1, degree.length()))
                                .append("\u02da");
                        new ShapeDrawable().setIntrinsicWidth(100);
                        // Halves the width of the space at index 1.
                        builder.setSpan(new ScaleXSpan(0.5F), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    temperature.setText(builder);
                    updateWeatherIcon(data, subTextColor);
                    url = data.url;
                    // When false, no showBadge call is needed, because this branch runs only while
                    // isShowingGeoBadge is already false.
                    if (loadResult.data.shouldShowGeoBadge) {
                        // Показываем значок, если нет разрешения на геолокацию
                        Drawable selectIcon = ContextCompat.getDrawable(context, R.drawable.ic_widget_geo_badge);
                        // Tinted with the sub-text color, like the weather icon.
                        selectIcon.setColorFilter(subTextColor, PorterDuff.Mode.SRC_IN);
                        showBadge(selectIcon, geoBadgeClickListener);
                    }
                }
            }


        } else {
            // The badge is hidden while no data is loaded, and loadData's own guard ignores the
            // call if a load is already running.
            showBadge(null, null);
            loadData();
        }
    }

    /**
     * Records whether a drawable is shown, so the next loaded bind knows to reload, then passes
     * both arguments to the parent.
     */
    private void showBadge(Drawable drawable, View.OnClickListener onClickListener) {
        isShowingGeoBadge = drawable != null;
        parent.showBadge(drawable, onClickListener);
    }

    /**
     * A resource id of 0 means no match, and the icon is then cleared with a null drawable.
     */
    private void updateWeatherIcon(PulseResponse.WeatherData data, int iconColor) {
        Drawable result = null;
        int resId = getResForStatus(data);
        if (resId != 0) {
            result = ContextCompat.getDrawable(context, resId);
            result.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
        }
        weatherIcon.setImageDrawable(result);
    }

    /**
     * Returns 0 for null data, for an image with no digits-then-.png match, or for a number
     * outside the table.
     */
    private static int getResForStatus(PulseResponse.WeatherData data) {

        if (data == null) {
            return 0;
        }
        String image = data.image;
        Matcher matcher = pattern.matcher(image);
        if (!matcher.find()) {
            return 0;
        }

        int prefix = -1;
        // Example: an image ending in icons/13.png matches 13.png; dropping the last four
        // characters, .png, leaves 13, which maps to ic_weather_10.
        String fileName = matcher.group();
        try {
            // The pattern allows only digits, so parsing fails only when the number overflows an
            // int, for example 99999999999.
            prefix = Integer.parseInt(fileName.substring(0, fileName.length() - 4));
        } catch (NumberFormatException e) {
            return 0;
        }

        // Several codes share a drawable. Codes 0, 9, 39, 40 and anything above 60 have no case
        // and give no icon.
        switch (prefix) {
            case 1:
                return R.drawable.ic_weather_1;
            case 2:
                return R.drawable.ic_weather_1;
            case 3:
                return R.drawable.ic_weather_2;
            case 4:
                return R.drawable.ic_weather_2;
            case 5:
                return R.drawable.ic_weather_5;
            case 6:
                return R.drawable.ic_weather_5;
            case 7:
                return R.drawable.ic_weather_5;
            case 8:
                return R.drawable.ic_weather_5;
            case 10:
                return R.drawable.ic_weather_7;
            case 11:
                return R.drawable.ic_weather_3;
            case 12:
                return R.drawable.ic_weather_3;
            case 13:
                return R.drawable.ic_weather_10;
            case 14:
                return R.drawable.ic_weather_10;
            case 15:
                return R.drawable.ic_weather_7;
            case 16:
                return R.drawable.ic_weather_7;
            case 17:
                return R.drawable.ic_weather_9;
            case 18:
                return R.drawable.ic_weather_9;
            case 19:
                return R.drawable.ic_weather_3;
            case 20:
                return R.drawable.ic_weather_3;
            case 21:
                return R.drawable.ic_weather_11;
            case 22:
                return R.drawable.ic_weather_11;
            case 23:
                return R.drawable.ic_weather_8;
            case 24:
                return R.drawable.ic_weather_8;
            case 25:
                return R.drawable.ic_weather_7;
            case 26:
                return R.drawable.ic_weather_7;
            case 27:
                return R.drawable.ic_weather_9;
            case 28:
                return R.drawable.ic_weather_9;
            case 29:
                return R.drawable.ic_weather_7;
            case 30:
                return R.drawable.ic_weather_7;
            case 31:
                return R.drawable.ic_weather_7;
            case 32:
                return R.drawable.ic_weather_7;
            case 33:
                return R.drawable.ic_weather_9;
            case 34:
                return R.drawable.ic_weather_9;
            case 35:
                return R.drawable.ic_weather_11;
            case 36:
                return R.drawable.ic_weather_11;
            case 37:
                return R.drawable.ic_weather_7;
            case 38:
                return R.drawable.ic_weather_7;
            case 41:
                return R.drawable.ic_weather_11;
            case 42:
                return R.drawable.ic_weather_7;
            case 43:
                return R.drawable.ic_weather_8;
            case 44:
                return R.drawable.ic_weather_8;
            case 45:
                return R.drawable.ic_weather_11;
            case 46:
                return R.drawable.ic_weather_4;
            case 47:
                return R.drawable.ic_weather_6;
            case 48:
                return R.drawable.ic_weather_6;
            case 49:
                return R.drawable.ic_weather_6;
            case 50:
                return R.drawable.ic_weather_6;
            case 51:
                return R.drawable.ic_weather_2;
            case 52:
                return R.drawable.ic_weather_3;
            case 53:
                return R.drawable.ic_weather_11;
            case 54:
                return R.drawable.ic_weather_7;
            case 55:
                return R.drawable.ic_weather_2;
            case 56:
                return R.drawable.ic_weather_5;
            case 57:
                return R.drawable.ic_weather_5;
            case 58:
                return R.drawable.ic_weather_2;
            case 59:
                return R.drawable.ic_weather_1;
            case 60:
                return R.drawable.ic_weather_1;
            default:
                return 0;
        }
    }

}
