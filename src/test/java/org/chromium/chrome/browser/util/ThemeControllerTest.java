/*
 * Switching the app theme is checked against a ChromeTabbedActivity: setTheme must store the
 * choice in preferences and recreate the window bound to the controller. Before each test the
 * static themeController field is nulled by reflection and a new window is built; after it the
 * window is destroyed and the theme set back to LIGHT.
 */
package org.chromium.chrome.browser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.Singletons;

@RunWith(RobolectricTestRunner.class)
public class ThemeControllerTest {
    private ActivityController<ChromeTabbedActivity> window;

    @Before
    public void freshController() throws Exception {
        Singletons.forgetAll();
        // A process-wide singleton: Robolectric keeps it from test to test, bound to windows that earlier tests left open.
        Field controller = ThemeController.class.getDeclaredField("themeController");
        controller.setAccessible(true);
        // The field is static, so the target object is null; nulling it drops the controller bound
        // to earlier windows.
        controller.set(null, null);
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup();
    }

    @After
    public void backToLight() {
        window.destroy();
        // Stores LIGHT again so later tests start from the light theme.
        ThemeController.get(window.get()).setTheme(ThemeController.Theme.LIGHT);
    }

    @Test
    public void switchPersistsAndRecreatesTheBoundWindow() {
        Activity before = window.get();
        // Contrast colour under the light theme, kept for comparison after the switch.
        int lightContrast = ThemeController.getThemeContrastColor(before);

        ThemeController.get(before).setTheme(ThemeController.Theme.DARK);
        // Idles the main looper so the queued recreation runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("DARK", MailRuPreferences.getInstance(before).getString(
                "org.chromium.chrome.browser.preferences.MailRuPreferences.ThemeController_v2"));
        // window.get() now returns a new activity, and its contrast colour differs from the light
        // one.
        assertNotSame(before, window.get());
        assertNotEquals(lightContrast, ThemeController.getThemeContrastColor(window.get()));
    }
}
