/*
 * Keeps the library's settings in one private SharedPreferences file and offers typed getters and
 * setters over it, plus named accessors for push registration tokens, login type, user hash, user
 * id, app version and flags. A single instance per process is created lazily by getInstance and
 * keeps the context from that first call. The plain put methods each open their own editor and
 * apply asynchronously. The WithoutCommit variants only stage values in a shared editor, which
 * startEdit opens and finishEdit commits, so batched writes must sit between those two calls.
 */
package ru.pelraro.reco.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton class for saving app settings that are used while app's lifecycle.
 */
class RecoSharedPreferences {

  /**
   * Name of the preferences file, not a key; changing it starts from an empty file and leaves all
   * stored values behind.
   */
  public static final String PACKAGE_NAME = "ru.pelraro.reco.lib";
  /**
   * The version suffixes are part of the stored key names, so altering one makes values saved
   * under the old name unreadable.
   */
  public static final String NOTIF_REG_ID = "notifRegId_v.2";
  public static final String NOTIF_OLD_REG_ID = "notifOldRegId_v.2";

  private static final String NOTIF_APP_VERSION = "notifAppVersion_v.2";
  private static final String NOTIF_SEND_MAILRU = "notifSendMailRu_v.2";
  private static final String NOTIF_GCM_INIT_REG_ID = "notifGcmInit_v.2";
  private static final String USER_ID = "userId_v.2";
  public static final String RECOMMENDS_LOGGED_IN_TYPE = "recommends_logged_in_type_v.1";
  public static final String RECOMMENDS_AUTH_CLOSE_CLICKED = "recommends_auth_close_clicked_v.1";
  public static final String RECOMMENDS_USER_HASH = "recommends_user_hash_v.1";
  public static final String RECOMMENDS_USER_ID = "recommends_user_id_v.1";
  // Constants - keys of values in the SharedPreferences of the app.

  // Static instance of the class state
  private static RecoSharedPreferences instance;
  private Context mContext;
  // The app specific SharedPreferences
  private SharedPreferences appSettings;
  /**
   * Shared batch editor: null until startEdit runs and set back to null by finishEdit.
   */
  private SharedPreferences.Editor editor;

  // Not allowed to instantiate outside of the class
  private RecoSharedPreferences(Context context) {
    mContext = context;
    // MODE_PRIVATE keeps the file accessible to this app only.
    appSettings = mContext.getSharedPreferences(PACKAGE_NAME,
        Context.MODE_PRIVATE);
  }

  // Must be called before the singleton can be used
  public static RecoSharedPreferences getInstance(Context context) {
    // Only the first caller's context is used; later calls ignore their argument and get the same
    // instance.
    if (instance == null) {
      instance = new RecoSharedPreferences(context);
    }
    return instance;
  }

  public void startEdit() {
    editor = appSettings.edit();
  }

  public void finishEdit() {
    // commit writes synchronously before returning. It requires a prior startEdit, because editor
    // is null otherwise.
    editor.commit();
    editor = null;
  }

  public String getString(String name) {
    // A key that was never saved returns null rather than an empty string.
    return appSettings.getString(name, null);
  }

  public void putString(String key, String value) {
    // Each single put opens its own editor, independent of the shared batch editor, and apply
    // saves in the background.
    SharedPreferences.Editor editor = appSettings.edit();
    editor.putString(key, value);
    editor.apply();
  }

  public boolean getBoolean(String name, boolean defValue) {
    return appSettings.getBoolean(name, defValue);
  }

  public void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = appSettings.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public long getLong(String name, long defValue) {
    return appSettings.getLong(name, defValue);
  }

  public void putLong(String key, long value) {
    SharedPreferences.Editor editor = appSettings.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  public void putLongWithoutCommit(String key, long value) {
    // Only stages the value. Nothing is stored until finishEdit, and startEdit must have run
    // first.
    editor.putLong(key, value);
  }

  public int getInt(String name, int defValue) {
    return appSettings.getInt(name, defValue);
  }

  public void putInt(String key, int value) {
    SharedPreferences.Editor editor = appSettings.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  public void putIntWithoutCommit(String key, int value) {
    editor.putInt(key, value);
  }

  public String getOldRegId() {
    return getString(NOTIF_OLD_REG_ID);
  }

  public void putOldRegId(String value) {
    putString(NOTIF_OLD_REG_ID, value);
  }

  public String getRegId() {
    return getString(NOTIF_REG_ID);
  }

  public void putRegId(String value) {
    putString(NOTIF_REG_ID, value);
  }

  public LoginExternalType getLoginExternalType() {
    // Passes the stored string to LoginExternalType.fromString, which is null if nothing was ever
    // saved.
    return LoginExternalType.fromString(getString(RECOMMENDS_LOGGED_IN_TYPE));
  }

  public void putLoginExternalType(LoginExternalType externalType) {
    // externalType must be non-null, since toString is called on it.
    putString(RECOMMENDS_LOGGED_IN_TYPE, externalType.toString());
  }

  public void putUserHash(String value) {
    putString(RECOMMENDS_USER_HASH, value);
  }

  public String getUserHash() {
    return getString(RECOMMENDS_USER_HASH);
  }

  public boolean isSendMailRu() {
    return getBoolean(NOTIF_SEND_MAILRU, false);
  }

  public void putSendMailRu(boolean value) {
    putBoolean(NOTIF_SEND_MAILRU, value);
  }

  public boolean isGcmInitializeNewRegistration() {
    return getBoolean(NOTIF_GCM_INIT_REG_ID, false);
  }

  public void putGcmInitializeNewRegistration(boolean value) {
    putBoolean(NOTIF_GCM_INIT_REG_ID, value);
  }

  public boolean isAuthClicked() {
    return getBoolean(RECOMMENDS_AUTH_CLOSE_CLICKED, false);
  }

  public void putAuthClicked(boolean value) {
    putBoolean(RECOMMENDS_AUTH_CLOSE_CLICKED, value);
  }

  public int getAppVersion() {
    // Integer.MIN_VALUE is the result when no version was saved yet, so it compares unequal to any
    // real version.
    return getInt(NOTIF_APP_VERSION, Integer.MIN_VALUE);
  }

  public void putAppVersion(int value) {
    putInt(NOTIF_APP_VERSION, value);
  }

  public void putUserId(String value) {
    putString(USER_ID, value);
  }

  public String getUserId() {
    return getString(USER_ID);
  }
}
