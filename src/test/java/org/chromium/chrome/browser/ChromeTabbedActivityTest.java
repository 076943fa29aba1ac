package org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.R;

@RunWith(RobolectricTestRunner.class)
public class ChromeTabbedActivityTest {
    @Test
    public void launcherShowsTheMainLayoutWithTheTabsPage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ChromeTabbedActivity.class.getName(), launcher.getComponent().getClassName());
        ChromeTabbedActivity activity = Robolectric.buildActivity(ChromeTabbedActivity.class, launcher).setup().get();

        assertSame(context, ContextUtils.getApplicationContext());
        assertNotNull(activity.mailRuChromeActivityDelegate);
        assertNotNull(activity.findViewById(R.id.control_container));
        assertNotNull(activity.findViewById(R.id.tapbar));
        assertSame(activity.getActivityTab().getView(),
                ((ViewGroup) activity.findViewById(R.id.tab_content)).getChildAt(0));
        assertEquals("New tab", ((TextView) activity.findViewById(R.id.tab_title)).getText().toString());
    }

    @Test
    public void loadUrlShowsTheUrl() {
        ChromeTabbedActivity activity = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        activity.getActivityTab().loadUrl("https://data.example/page");

        assertEquals("https://data.example/page", ((TextView) activity.findViewById(R.id.tab_url)).getText().toString());
        assertEquals("data.example", ((TextView) activity.findViewById(R.id.tab_title)).getText().toString());
    }
}
