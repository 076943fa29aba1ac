/*
 * Holds a single PackageParser instance in a private field.
 */
package com.yandex.mobile.ads.nativeads.parsing.packages;

final class PackageParserHolder {

    private final PackageParser parser = new PackageParser();
}
