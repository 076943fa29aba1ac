/*
 * Process-wide singleton that keeps the light or dark theme choice in preferences, applies it to
 * bound activities and dims system screen brightness while the dark theme is active. setTheme
 * stores the choice, adjusts brightness and recreates each live bound activity. Brightness changes
 * are debounced: each request replaces the previous pending runnable, which runs 400 ms later and
 * writes both system settings and the focused activity's window. Before dimming, the previous
 * level and mode are saved to preferences. They are restored when leaving dark, or when the app
 * has no running activities.
 */
package org.chromium.chrome.browser.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.base.ApplicationState;
import org.chromium.base.ApplicationStatus;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.ui.base.ActivityWindowAndroid;

public final class ThemeController {

    private static ThemeController themeController;

    private final Handler brightnessHandler = new Handler();
    /**
     * Weak references let bound activities be collected; dead entries are pruned on bind, unbind
     * and setTheme.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final MailRuPreferences mMailRuPreferences;
    public Theme currentTheme;
    /**
     * Level and mode of a scheduled but not yet applied brightness change. Example: switching to
     * light then back to dark within 400 ms leaves a restore to 200 pending while the system still
     * reads 76, so 200 is saved again rather than 76.
     */
    int pendingBrightness;
    int pendingBrightnessControl;
    Runnable brightnessRunnable;
    final ContentResolver contentResolver;

    private ThemeController(Context context) {
        contentResolver = context.getContentResolver();
        mMailRuPreferences = MailRuPreferences.getInstance(context);
        // A missing stored value defaults to LIGHT; Theme.valueOf throws on an unknown name.
        currentTheme = Theme.valueOf(mMailRuPreferences.getString(
                "org.chromium.chrome.browser.preferences.MailRuPreferences.ThemeController_v2", Theme.LIGHT.name()));
        ApplicationStatus.registerApplicationStateListener(new ApplicationStatus.ApplicationStateListener() {
            @Override
            public void onApplicationStateChange(int newState) {
                // When activities come back, dimming is reapplied only for the dark theme. Any
                // other app state restores saved brightness by applying LIGHT, without changing
                // currentTheme.
                if (newState == ApplicationState.HAS_RUNNING_ACTIVITIES) {
                    if (currentTheme == Theme.DARK) {
                        applyBrightnessForTheme(currentTheme);
                    }
                } else {
                    applyBrightnessForTheme(Theme.LIGHT);
                }
            }
        });
        applyBrightnessForTheme(currentTheme);
    }

    /**
     * The first call's context supplies the content resolver and preferences; contexts passed to
     * later calls are ignored.
     */
    public static ThemeController get(Context context) {
        if (themeController == null) {
            themeController = new ThemeController(context);
        }
        return themeController;
    }

    public static int getThemeContrastColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_theme_contrast_color, 0);
    }

    public static int getThemeSecondaryColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_theme_secondary_color, 0);
    }

    public static int getTextPrimaryColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_text_primary_color, 0);
    }

    public static int getTextPrimaryDarkerColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_text_primary_darker_color, 0);
    }

    public static int getTextSecondaryColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_text_secondary_color, 0);
    }

    public static int getDividersPrimaryColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_dividers_primary_color, 0);
    }

    public static int getDividersDarkerColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_dividers_darker_color, 0);
    }

    public static int getThemeDarkerColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_theme_darker_color, 0);
    }

    public static int getIncognitoSecondaryColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_incognito_secondary_color, 0);
    }

    public static int getControlsPrimaryColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_controls_primary_color, 0);
    }

    public static int getControlsDarkerColor(Context context) {
        return getThemedColor(context, R.styleable.MailRuTheme_controls_darker_color, 0);
    }

    /**
     * Resolves the attribute from the context's current theme, so a context using the dark style
     * gets the dark palette's value. A missing attribute gives defaultValue, which is 0 for all
     * the getters above. The array is recycled right after reading.
     */
    public static int getThemedColor(Context context, int attrId, int defaultValue) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.MailRuTheme);
        int color = typedArray.getColor(attrId, defaultValue);
        typedArray.recycle();
        return color;
    }

    public void setTheme(Theme theme) {
        // Setting the theme already in use does nothing, so activities are not recreated
        // needlessly.
        if (currentTheme != theme) {
            currentTheme = theme;
            applyBrightnessForTheme(theme);
            mMailRuPreferences.putString("org.chromium.chrome.browser.preferences.MailRuPreferences.ThemeController_v2",
                    theme.name());
            // Each live activity is recreated to pick up the new theme, and cleared references are
            // removed in the same pass.
            Iterator<WeakReference<Activity>> activityIterator = activities.iterator();
            while (activityIterator.hasNext()) {
                Activity activity = activityIterator.next().get();
                if (activity != null) {
                    activity.setTheme(theme.themeResId);
                    activity.recreate();
                } else {
                    activityIterator.remove();
                }
            }
        }
    }

    void applyBrightnessForTheme(Theme theme) {
        // Brightness changes only with a focused activity and the WRITE_SETTINGS permission;
        // otherwise nothing is changed or saved.
        Activity activity = ApplicationStatus.getLastTrackedFocusedActivity();
        if (activity != null) {
            ActivityWindowAndroid activityWindowAndroid = new ActivityWindowAndroid(activity, false);
            if (activityWindowAndroid.hasPermission("android.permission.WRITE_SETTINGS")) {
                if (theme == Theme.DARK) {
                    int currentBrightness = Settings.System.getInt(contentResolver,
                            "screen_brightness", Integer.MAX_VALUE);
                    // Dims to 76 only when the screen or a pending change is brighter than that.
                    // For example, current 200 saves 200 and the current mode, while current 50
                    // with nothing pending leaves brightness and preferences untouched.
                    if (76 < currentBrightness || 76 < pendingBrightness) {
                        boolean restorePending = 76 < pendingBrightness;
                        int savedLevel = restorePending ? pendingBrightness : currentBrightness;
                        int savedControl = restorePending ? pendingBrightnessControl
                                : Settings.System.getInt(contentResolver, "screen_brightness_mode", -1);
                        setBrightnessSettings(activity, 76, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                        mMailRuPreferences.putInt("brightnessLevel", savedLevel);
                        mMailRuPreferences.putInt("brightnessControl", savedControl);
                    }
                } else {
                    // Restores the saved level and mode, then resets both to -1 so a repeated
                    // restore does nothing.
                    setBrightnessSettings(activity,
                            mMailRuPreferences.getInt("brightnessLevel", -1),
                            mMailRuPreferences.getInt("brightnessControl", -1));
                    mMailRuPreferences.putInt("brightnessLevel", -1);
                    mMailRuPreferences.putInt("brightnessControl", -1);
                }
            }
        }
    }

    private void setBrightnessSettings(final Activity activity,
                                       final int brightnessLevel, final int brightnessControl) {
        // -1 marks no saved value, so there is nothing to apply.
        if (brightnessLevel == -1 || brightnessControl == -1) {
            return;
        }
        if (brightnessRunnable != null) {
            brightnessHandler.removeCallbacks(brightnessRunnable);
        }
        pendingBrightness = brightnessLevel;
        pendingBrightnessControl = brightnessControl;
        brightnessRunnable = new Runnable() {
            @Override
            public void run() {
                // A runnable that a newer request has replaced does nothing if it still runs.
                if (brightnessRunnable == this) {
                    Settings.System.putInt(contentResolver, "screen_brightness_mode", brightnessControl);
                    Settings.System.putInt(contentResolver, "screen_brightness", brightnessLevel);
                    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                    // The system setting uses 0 to 255, while the window attribute takes 0 to 1;
                    // for example, 76 becomes about 0.298, applied to the activity window at once.
                    layoutParams.screenBrightness = brightnessLevel / 255.0f;
                    activity.getWindow().setAttributes(layoutParams);
                    // Zero tells applyBrightnessForTheme that no brightness change is in flight.
                    pendingBrightness = 0;
                    brightnessRunnable = null;
                }
            }
        };
        brightnessHandler.postDelayed(brightnessRunnable, 400);
    }

    public void bindActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
        // The activity gets the current theme when it binds, and collected entries are pruned
        // afterwards.
        activity.setTheme(currentTheme.themeResId);
        Iterator<WeakReference<Activity>> activityIterator = activities.iterator();
        while (activityIterator.hasNext()) {
            WeakReference<Activity> activityWeakReference = activityIterator.next();
            if (activityWeakReference.get() == null) {
                activityIterator.remove();
            }
        }
    }

    public void unbindActivity(Activity activity) {
        Iterator<WeakReference<Activity>> activityIterator = activities.iterator();
        while (activityIterator.hasNext()) {
            Activity boundActivity = activityIterator.next().get();
            // Removes every entry for this activity, so duplicate binds are all cleared, along
            // with any collected references.
            if (boundActivity == null || boundActivity == activity) {
                activityIterator.remove();
            }
        }
    }

    public enum Theme {
        DARK(R.style.MailRuActivitiesBaseTheme_MailRuThemeDark),
        LIGHT(R.style.MailRuActivitiesBaseTheme_MailRuThemeLight);

        final int themeResId;

        Theme(int themeResId) {
            this.themeResId = themeResId;
        }
    }
}
