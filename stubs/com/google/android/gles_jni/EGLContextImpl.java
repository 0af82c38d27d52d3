/*
 * Stand-in for Android's JNI class of the same name, whose GL binding needs a device's driver. It
 * only keeps the handle that EGL10's constants give it; its GL is none.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        // Returns null, unlike Android's, which returns its GL.
        return null;
    }
}
