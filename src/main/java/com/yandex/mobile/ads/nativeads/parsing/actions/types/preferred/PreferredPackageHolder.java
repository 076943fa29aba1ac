/*
 * Holds a single PreferredPackageParser instance in a private field.
 */
package com.yandex.mobile.ads.nativeads.parsing.actions.types.preferred;

final class PreferredPackageHolder {

    private final PreferredPackageParser parser = new PreferredPackageParser();
}
