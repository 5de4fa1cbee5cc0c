/*
 * Stand-in for the avatar engine, a native 3D renderer that is not rebuilt here. Every native
 * method that MPSynth, AvatarRenderer and SpeechRecognizer2 declare is a no-op (those that return
 * an int return 0), so that the Java side can load the library and run.
 */
#include <jni.h>

#define VOID_FN(cls, name) JNIEXPORT void JNICALL Java_##cls##_##name
#define INT_FN(cls, name) JNIEXPORT jint JNICALL Java_##cls##_##name

VOID_FN(com_zalsator_threedpalfreev_MPSynth, nativetalkfuns)(JNIEnv *env, jclass cls) {}
VOID_FN(com_zalsator_threedpalfreev_MPSynth, nativepreparespeechfuns)(JNIEnv *env, jclass cls) {}
VOID_FN(com_zalsator_threedpalfreev_MPSynth, nativespeechvoicepath)(JNIEnv *env, jclass cls) {}
VOID_FN(com_zalsator_threedpalfreev_MPSynth, nativeExpressions)(JNIEnv *env, jclass cls) {}
VOID_FN(com_zalsator_threedpalfreev_MPSynth, nativespeechcancelfuns)(JNIEnv *env, jclass cls) {}

INT_FN(com_zalsator_threedpalfreev_AvatarRenderer, nativeInit)(JNIEnv *env, jclass cls) { return 0; }
VOID_FN(com_zalsator_threedpalfreev_AvatarRenderer, nativeResize)(JNIEnv *env, jclass cls, jint w, jint h) {}
VOID_FN(com_zalsator_threedpalfreev_AvatarRenderer, nativeTerminate)(JNIEnv *env, jclass cls) {}
VOID_FN(com_zalsator_threedpalfreev_AvatarRenderer, nativeRender)(JNIEnv *env, jclass cls) {}
VOID_FN(com_zalsator_threedpalfreev_AvatarRenderer, nativeTouch)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint isUp) {}

VOID_FN(com_daldelia_phonegap_SpeechRecognizer2, nativeOnClick)(JNIEnv *env, jclass cls, jstring event) {}
INT_FN(com_daldelia_phonegap_SpeechRecognizer2, nativeCreateAvatar)(JNIEnv *env, jclass cls, jobject bitmap) { return 0; }
INT_FN(com_daldelia_phonegap_SpeechRecognizer2, nativeSetResourcePath)(JNIEnv *env, jclass cls, jstring path) { return 0; }
