// Stand-in for the browser host's org.chromium.base.annotations.JNINamespace: names a class's native namespace.
package org.chromium.base.annotations;

public @interface JNINamespace {
    String value() default "";
}
