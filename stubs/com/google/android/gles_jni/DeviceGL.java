// Stand-in for the device's EGL/GL driver: one object answering EGL10, GL10 and libGDX's GL20 like a working OpenGL ES 2.0 device that draws nothing.
package com.google.android.gles_jni;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public final class DeviceGL implements InvocationHandler {
    private static Object instance;

    private final AtomicInteger ids = new AtomicInteger(1);
    private final EGLConfig config = new EGLConfig() { };
    private final EGLDisplay display = new EGLDisplay() { };
    private final EGLSurface surface = new EGLSurface() { };
    // Not an EGLContextImpl: under Robolectric the sandbox takes that class from android-all (whose constructor
    // builds the native GLImpl), not from stubs/. This context inherits getGL() = this stand-in from EGLContext.
    private final EGLContext context = new EGLContext() { };

    private DeviceGL() {
    }

    /** The one stand-in object: it implements EGL10, GL10 and GL20. */
    public static synchronized Object get() {
        if (instance == null) {
            instance = Proxy.newProxyInstance(DeviceGL.class.getClassLoader(),
                    new Class<?>[] {EGL10.class, GL10.class, GL20.class}, new DeviceGL());
        }
        return instance;
    }

    public static GL10 gl10() {
        return (GL10) get();
    }

    public static GL20 gl20() {
        return (GL20) get();
    }

    /** The one config that eglChooseConfig reports. */
    public static EGLConfig config() {
        return ((DeviceGL) Proxy.getInvocationHandler(get())).config;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        String name = method.getName();
        switch (name) {
            case "toString": return "DeviceGL";
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == a[0];
            // EGL
            case "eglGetDisplay": case "eglGetCurrentDisplay": return display;
            case "eglCreateContext": case "eglGetCurrentContext": return context;
            case "eglCreateWindowSurface": case "eglCreatePbufferSurface": case "eglCreatePixmapSurface":
            case "eglGetCurrentSurface": return surface;
            case "eglGetError": return EGL10.EGL_SUCCESS;
            case "eglQueryString": return "";
            case "eglInitialize":
                if (a[1] != null && ((int[]) a[1]).length >= 2) { ((int[]) a[1])[0] = 1; ((int[]) a[1])[1] = 4; }
                return true;
            case "eglChooseConfig": case "eglGetConfigs": {
                EGLConfig[] configs = (EGLConfig[]) a[a.length - 3];
                int size = (Integer) a[a.length - 2];
                int[] num = (int[]) a[a.length - 1];
                if (configs != null && size > 0) configs[0] = config;
                if (num != null) num[0] = 1;
                return true;
            }
            case "eglGetConfigAttrib": {
                ((int[]) a[3])[0] = configAttrib((Integer) a[2]);
                return true;
            }
            // GL
            case "glGetString": return glString((Integer) a[0]);
            case "glGetError": return GL20.GL_NO_ERROR;
            case "glCreateShader": case "glCreateProgram":
            case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                return ids.getAndIncrement();
            case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers": {
                int n = (Integer) a[0];
                if (a[1] instanceof IntBuffer) {
                    IntBuffer b = (IntBuffer) a[1];
                    for (int i = 0; i < n; i++) b.put(b.position() + i, ids.getAndIncrement());
                } else if (a[1] instanceof int[]) {
                    for (int i = 0; i < n; i++) ((int[]) a[1])[(Integer) a[2] + i] = ids.getAndIncrement();
                }
                return null;
            }
            case "glGetShaderiv": {
                int pname = (Integer) a[1];
                put(a[2], pname == GL20.GL_COMPILE_STATUS ? 1 : 0);
                return null;
            }
            case "glGetProgramiv": {
                int pname = (Integer) a[1];
                put(a[2], pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS ? 1 : 0);
                return null;
            }
            case "glGetIntegerv": {
                int pname = (Integer) a[0];
                int v = pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096
                        : pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS || pname == GL20.GL_MAX_VERTEX_ATTRIBS ? 16
                        : pname == GL20.GL_VIEWPORT ? -1 : 0;
                if (v == -1) {
                    int[] vp = {0, 0, 720, 1280};
                    for (int i = 0; i < 4; i++) {
                        if (a[1] instanceof IntBuffer) ((IntBuffer) a[1]).put(((IntBuffer) a[1]).position() + i, vp[i]);
                        else if (a[1] instanceof int[]) ((int[]) a[1])[(Integer) a[2] + i] = vp[i];
                    }
                } else {
                    if (a[1] instanceof IntBuffer) put(a[1], v);
                    else if (a[1] instanceof int[]) ((int[]) a[1])[(Integer) a[2]] = v;
                }
                return null;
            }
            case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
            default: return zero(method.getReturnType());
        }
    }

    private static void put(Object buffer, int value) {
        if (buffer instanceof IntBuffer) ((IntBuffer) buffer).put(((IntBuffer) buffer).position(), value);
    }

    private static String glString(int name) {
        switch (name) {
            case GL20.GL_VERSION: return "OpenGL ES 2.0 DeviceGL";
            case GL20.GL_VENDOR: return "stand-in";
            case GL20.GL_RENDERER: return "DeviceGL";
            case GL20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            default: return "";
        }
    }

    private static int configAttrib(int attrib) {
        switch (attrib) {
            case EGL10.EGL_RED_SIZE: case EGL10.EGL_GREEN_SIZE: case EGL10.EGL_BLUE_SIZE: case EGL10.EGL_ALPHA_SIZE: return 8;
            case EGL10.EGL_DEPTH_SIZE: return 16;
            case EGL10.EGL_RENDERABLE_TYPE: return 4; // EGL_OPENGL_ES2_BIT
            default: return 0;
        }
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) return true;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        if (type == String.class) return "";
        return null;
    }
}
