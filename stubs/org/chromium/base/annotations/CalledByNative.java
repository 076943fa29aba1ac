// Stand-in for the browser host's org.chromium.base.annotations.CalledByNative: marks methods the native side calls.
package org.chromium.base.annotations;

public @interface CalledByNative {
}
