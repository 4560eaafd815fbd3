/*
 * Stand-in for the native library behind SnapPhoSDMyNDK. The real one holds, hidden from readers,
 * the package names allowed to run the app; that list can't be had here, so this one answers an
 * empty list and the start-up check always refuses.
 */
#include <jni.h>

JNIEXPORT jobjectArray JNICALL
Java_com_telmelix_sw_sn_photoeditor_SnapPhoSDMyNDK_getPackages(JNIEnv *env, jobject self) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}
