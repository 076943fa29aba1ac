// Stand-in for the browser host's profiles.Profile: the one browser profile.
package org.chromium.chrome.browser.profiles;

public class Profile {
    private static final Profile LAST_USED = new Profile();

    public static Profile getLastUsedProfile() {
        return LAST_USED;
    }

    public Profile getOriginalProfile() {
        return this;
    }
}
