// Stand-in for the browser host's ClipDrawableProgressBar: only the drawing-info type that ControlContainer names.
package org.chromium.chrome.browser.widget;

public class ClipDrawableProgressBar {
    public static class DrawingInfo {
    }
}
