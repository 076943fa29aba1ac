// Stand-in for the browser host's native JNI side: each native method of the project's classes passes its
// arguments on to the same-named static method of a Java host stand-in in stubs/, where the model lives.
#include <jni.h>

static jmethodID host_method(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *host) {
    *host = (*env)->FindClass(env, cls); // the loader of the class whose native method runs
    return *host ? (*env)->GetStaticMethodID(env, *host, name, sig) : NULL;
}

#define JNI_NAME(CLASS, METHOD) Java_##CLASS##_##METHOD
#define JNI_NAME_(CLASS, METHOD) JNI_NAME(CLASS, METHOD)
/* A native returning R (jlong, jint, jboolean, jobject ...) through CallStatic<TYPE>Method; a void one below.
   CLASS is the native's class with '_' for '.', HOST the Java stand-in ('/' for '.'), SIG its static method's
   signature, PARAMS the native's parameters after (JNIEnv *, jclass), ... the names passed on. */
#define TRAMPOLINE(R, TYPE, CLASS, METHOD, HOST, SIG, PARAMS, ...) \
    JNIEXPORT R JNICALL JNI_NAME_(CLASS, METHOD)(JNIEnv *env, jclass self PARAMS) { \
        jclass host; jmethodID m = host_method(env, HOST, #METHOD, SIG, &host); \
        return m ? (*env)->CallStatic##TYPE##Method(env, host, m, ##__VA_ARGS__) : 0; }
#define VOID_TRAMPOLINE(CLASS, METHOD, HOST, SIG, PARAMS, ...) \
    JNIEXPORT void JNICALL JNI_NAME_(CLASS, METHOD)(JNIEnv *env, jclass self PARAMS) { \
        jclass host; jmethodID m = host_method(env, HOST, #METHOD, SIG, &host); \
        if (m) (*env)->CallStaticVoidMethod(env, host, m, ##__VA_ARGS__); }
#define P(...) , __VA_ARGS__

/* history.HistoryJNIWrapper -> history.HistoryModel */
#define HISTORY org_chromium_chrome_browser_history_HistoryJNIWrapper
#define HISTORY_HOST "org/chromium/chrome/browser/history/HistoryModel"
TRAMPOLINE(jlong, Long, HISTORY, nativeInit, HISTORY_HOST,
        "(Lorg/chromium/chrome/browser/profiles/Profile;)J", P(jobject profile), profile)
VOID_TRAMPOLINE(HISTORY, nativeDestroy, HISTORY_HOST, "(J)V", P(jlong handle), handle)
VOID_TRAMPOLINE(HISTORY, nativeQueryHistory, HISTORY_HOST, "(JLjava/lang/String;Ljava/util/List;"
        "Lorg/chromium/chrome/browser/history/HistoryJNIWrapper$HistoryQueryCallback;)V",
        P(jlong handle, jstring query, jobject items, jobject callback), handle, query, items, callback)
VOID_TRAMPOLINE(HISTORY, nativeRemoveHistoryItem, HISTORY_HOST, "(JLjava/lang/String;)V",
        P(jlong handle, jstring url), handle, url)
VOID_TRAMPOLINE(HISTORY, nativeClearHistory, HISTORY_HOST,
        "(JLorg/chromium/chrome/browser/history/HistoryJNIWrapper$HistoryClearedCallback;)V",
        P(jlong handle, jobject callback), handle, callback)

/* widget.bottom_bar.TapbarSceneLayer -> compositor.scene_layer.TapbarNativeLayer (draws nothing) */
#define TAPBAR org_chromium_chrome_browser_widget_bottom_1bar_TapbarSceneLayer
#define TAPBAR_HOST "org/chromium/chrome/browser/compositor/scene_layer/TapbarNativeLayer"
TRAMPOLINE(jlong, Long, TAPBAR, nativeInit, TAPBAR_HOST, "()J", )
VOID_TRAMPOLINE(TAPBAR, nativeSetContentTree, TAPBAR_HOST,
        "(JLorg/chromium/chrome/browser/compositor/scene_layer/SceneLayer;)V", P(jlong handle, jobject tree), handle, tree)
VOID_TRAMPOLINE(TAPBAR, nativeUpdateTapbarLayer, TAPBAR_HOST, "(JLorg/chromium/ui/resources/ResourceManager;IFZZ)V",
        P(jlong handle, jobject resourceManager, jint buttonResourceId, jfloat offsetY, jboolean hidden,
        jboolean doNotHide), handle, resourceManager, buttonResourceId, offsetY, hidden, doNotHide)
