#include <jni.h>

/* MainActivity.stringFromJNI */
JNIEXPORT jstring JNICALL
Java_com_calvotra_basketball_MainActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "Hello from C");
}
