/*
 * Gson target for the JSON in a push message's notification field.
 */
package org.chromium.chrome.browser.notification_mail_ru;

public class GCMNotificationInfo {
    public String id;
    public String tag;
}
