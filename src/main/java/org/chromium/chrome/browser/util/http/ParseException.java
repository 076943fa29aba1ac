/*
 * A LoadException whose code is -2 from every constructor, replacing the base default of 0 after
 * the super call.
 */
package org.chromium.chrome.browser.util.http;

public final class ParseException extends LoadException {

  public ParseException() {
    super();
    this.code = -2;
  }

  public ParseException(String message) {
    super(message);
    this.code = -2;
  }

  public ParseException(Throwable cause) {
    super(cause);
    this.code = -2;
  }
}
