// Stand-in for Android's GL thread (GLSurfaceView's renderer thread, which does not run under Robolectric): the host draws libGDX's frames and feeds it touches and keys.
package pl.evdatia.pokequiz.android;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gles_jni.DeviceGL;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public final class GLThread {
    private final AndroidGraphics graphics;
    private final GL10 gl = DeviceGL.gl10();
    private final Method idleMainLooper;
    private long lastFrame = System.nanoTime();

    private GLThread(AndroidApplication app) {
        graphics = (AndroidGraphics) app.getGraphics();
        idleMainLooper = mainLooperRunner();
    }

    /** Hands libGDX the device GL, creates the surface (720x1280) and draws the first frame. */
    public static GLThread start(AndroidApplication app) {
        GLThread t = new GLThread(app);
        t.graphics.setGL20(DeviceGL.gl20());
        t.graphics.onSurfaceCreated(t.gl, DeviceGL.config());
        t.graphics.onSurfaceChanged(t.gl, 720, 1280);
        t.frames(1);
        return t;
    }

    /** Draws n frames, each after the main looper has run what was posted to it. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            runMainLooper();
            graphics.onDrawFrame(gl);
        }
    }

    /** Draws a frame about every 16 ms for s seconds of real time, so Timer tasks and actions run. */
    public void waitSeconds(float s) {
        long end = System.nanoTime() + (long) (s * 1e9);
        while (System.nanoTime() < end) {
            frames(1);
            long left = Math.min(16, (end - System.nanoTime()) / 1_000_000); // real time: SystemClock is faked under Robolectric
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        frames(1);
    }

    /** Touches down and up at (x, y) in the game's 720x1280 coordinates (y up). */
    public void tap(float x, float y) {
        touch(x, graphics.getHeight() - y);
    }

    /** Taps the centre of an actor. */
    public void tap(Actor a) {
        if (a == null || a.getStage() == null) throw new IllegalArgumentException("no actor on a stage to tap: " + a);
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        a.getStage().stageToScreenCoordinates(p);
        touch(p.x, p.y);
    }

    /** The back key, down and up. */
    public void back() {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        frames(1);
        view.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        frames(2);
    }

    /** The text a person reads now: every visible Label of the input processor's stages (in their order), one per line. */
    public String screen() {
        List<String> lines = new ArrayList<>();
        for (Actor a : visibleActors()) {
            if (a instanceof Label && ((Label) a).getText().length() > 0) lines.add(((Label) a).getText().toString());
        }
        return String.join("\n", lines);
    }

    /** The first visible actor of that type whose label text equals text (ignoring case), or with text null the first one. */
    public <T extends Actor> T find(Class<T> type, String text) {
        List<T> found = findAll(type, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every visible actor of that type whose label text equals text (ignoring case), or with text null every one. */
    public <T extends Actor> List<T> findAll(Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        for (Actor a : visibleActors()) {
            if (type.isInstance(a) && (text == null || text.equalsIgnoreCase(textOf(a)))) found.add(type.cast(a));
        }
        return found;
    }

    private void touch(float screenX, float screenY) {
        View view = graphics.getView();
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, screenX, screenY, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        frames(1);
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, screenX, screenY, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        frames(2);
    }

    /** An actor's text: a Label's, or the first that a group (a button) shows. */
    private static String textOf(Actor a) {
        if (a instanceof Label) return ((Label) a).getText().toString();
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                String t = c.isVisible() ? textOf(c) : null;
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }

    private static List<Actor> visibleActors() {
        List<Actor> out = new ArrayList<>();
        for (Stage s : stages(Gdx.input.getInputProcessor(), new ArrayList<>())) collect(s.getRoot(), out);
        return out;
    }

    private static List<Stage> stages(InputProcessor p, List<Stage> out) {
        if (p instanceof Stage) {
            if (isEnabled(p)) out.add((Stage) p);
        } else if (p instanceof InputMultiplexer) {
            for (InputProcessor q : ((InputMultiplexer) p).getProcessors()) stages(q, out);
        }
        return out;
    }

    /** A stage that says it is disabled shows nothing yet, or lies under the one drawn over it. */
    private static boolean isEnabled(InputProcessor stage) {
        try {
            return (Boolean) stage.getClass().getMethod("isEnabled").invoke(stage);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    private static void collect(Actor a, List<Actor> out) {
        if (!a.isVisible() || a.getColor().a <= 0) return;
        out.add(a);
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) collect(c, out);
        }
    }

    /** Under Robolectric the main looper runs only when told: ShadowLooper, looked up by name. */
    private static Method mainLooperRunner() {
        try {
            return Class.forName("org.robolectric.shadows.ShadowLooper", true, GLThread.class.getClassLoader())
                    .getMethod("idleMainLooper", long.class, TimeUnit.class);
        } catch (ReflectiveOperationException e) {
            return null; // on a device the main looper runs by itself
        }
    }

    private void runMainLooper() {
        long now = System.nanoTime();
        long elapsedMs = (now - lastFrame) / 1_000_000;
        if (elapsedMs > 0) lastFrame += elapsedMs * 1_000_000;
        if (idleMainLooper == null || Looper.myLooper() != Looper.getMainLooper()) return;
        try {
            idleMainLooper.invoke(null, elapsedMs, TimeUnit.MILLISECONDS);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new IllegalStateException(c);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
