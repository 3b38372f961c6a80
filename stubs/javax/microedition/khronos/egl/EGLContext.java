// Stand-in for the device's javax.microedition.khronos.egl.EGLContext: getEGL() and getGL() hand out the EGL/GL driver stand-in (DeviceGL) instead of the native EGLImpl/GLImpl.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final String DEVICE_GL = "com.google.android.gles_jni.DeviceGL";

    public EGLContext() {
    }

    /** The device's EGL: the DeviceGL stand-in of the calling code's class loader (under Robolectric, its sandbox). */
    public static EGL getEGL() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = EGLContext.class.getClassLoader();
        try {
            return (EGL) Class.forName(DEVICE_GL, true, loader).getMethod("get").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no EGL stand-in " + DEVICE_GL, e);
        }
    }

    /**
     * The context's GL: the same stand-in. Not abstract as on a device: Robolectric loads this class outside its
     * sandbox but GL inside it, so a subclass in the sandbox (EGLContextImpl) must not override this method.
     */
    public GL getGL() {
        return (GL) getEGL();
    }
}
