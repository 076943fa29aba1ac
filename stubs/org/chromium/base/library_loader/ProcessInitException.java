// Stand-in for the browser host's org.chromium.base.library_loader.ProcessInitException: a failed browser start.
package org.chromium.base.library_loader;

public class ProcessInitException extends Exception {
}
