/*
 * Robolectric tests of the browser's main window: the package's launch intent must start
 * ChromeTabbedActivity, whose set-up window holds the control container, the tap bar and a tab
 * page that is the new tab page, and loading a URL in the active tab must show that URL and its
 * host.
 */
package org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.NewTabPageMailruView;

@RunWith(RobolectricTestRunner.class)
public class ChromeTabbedActivityTest {
    @Before
    public void forgetInstances() throws Exception {
        // Waits for work left running by earlier tests' pages, then drops the singletons so this
        // test builds them again on its own application.
        Singletons.forgetAll();
    }

    @Test
    public void launcherShowsTheMainLayoutWithTheTabsPage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ChromeTabbedActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the lookups below.
        ChromeTabbedActivity activity = Robolectric.buildActivity(ChromeTabbedActivity.class, launcher).setup().get();

        assertSame(context, ContextUtils.getApplicationContext());
        assertNotNull(activity.mailRuChromeActivityDelegate);
        assertNotNull(activity.findViewById(R.id.control_container));
        assertNotNull(activity.findViewById(R.id.tapbar));
        // The tab content's first child must be the very view of the active tab, not a copy or a
        // wrapper.
        View page = ((ViewGroup) activity.findViewById(R.id.tab_content)).getChildAt(0);
        assertSame(activity.getActivityTab().getView(), page);
        assertTrue(page instanceof NewTabPageMailruView);
    }

    @Test
    public void loadUrlShowsTheUrl() {
        ChromeTabbedActivity activity = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        activity.getActivityTab().loadUrl("https://data.example/page");

        assertEquals("https://data.example/page", ((TextView) activity.findViewById(R.id.tab_url)).getText().toString());
        // For this URL the title is expected to be the bare host, without the scheme and path.
        assertEquals("data.example", ((TextView) activity.findViewById(R.id.tab_title)).getText().toString());
    }
}
