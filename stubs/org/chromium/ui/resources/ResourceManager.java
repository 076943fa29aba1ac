// Stand-in for the browser host's ui.resources.ResourceManager: the type the compositor's layers name (this build has no compositor resources).
package org.chromium.ui.resources;

public class ResourceManager {
}
