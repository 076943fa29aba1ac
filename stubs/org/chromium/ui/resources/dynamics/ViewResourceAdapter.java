// Stand-in for the browser host's ViewResourceAdapter: the type ControlContainer names (this build has no compositor to capture views for).
package org.chromium.ui.resources.dynamics;

public class ViewResourceAdapter {
}
