#!/usr/bin/env bash
# Called by maven-antrun-plugin (see pom.xml). Env: SRC_DIR (stubs/native), OUT (target/native), JDK (java.home of the
# JDK whose javac builds the project). Builds the host's JNI stand-in library $OUT/libhoststandin.so from $SRC_DIR/*.c
# with gcc for this machine; skipped while the library is newer than every .c file.
set -euo pipefail
lib="$OUT/libhoststandin.so"
if [ -f "$lib" ] && [ -z "$(find "$SRC_DIR" -name '*.c' -newer "$lib")" ]; then exit 0; fi
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o "$lib" "$SRC_DIR"/*.c
echo "host-jni: $lib"
