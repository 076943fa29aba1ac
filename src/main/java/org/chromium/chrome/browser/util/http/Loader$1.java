package org.chromium.chrome.browser.util.http;

import okhttp3.logging.HttpLoggingInterceptor;

import org.chromium.chrome.browser.util.Log;

final class Loader$1 implements HttpLoggingInterceptor.Logger {
  @Override
  public final void log(String message) {
    // Sends HTTP logging output to the debug log.
    Log.d("Loader", message);
  }
}
