// Stand-in for the device's com.google.android.gles_jni.EGLContextImpl: EGL10's constants (EGL_NO_CONTEXT) are built from it, with no native GLImpl; its getGL() (inherited) is the DeviceGL stand-in.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    // getGL() is not overridden here: EGLContext (outside Robolectric's sandbox) and this class (inside) see two
    // different javax.microedition.khronos.opengles.GL classes, and an override would break the JVM's loader constraints.

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
