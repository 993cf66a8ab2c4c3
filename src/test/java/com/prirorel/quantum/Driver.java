/*
 * Makes renderer tests run in step with the test. The constructor and frames each put work on one
 * single-thread executor and block on get(). So every renderer call happens in order on the same
 * thread, and whatever the renderer throws comes back to the test through get(). Touches are
 * dispatched straight to the view on the caller's thread, and only the next frames call lets the
 * renderer react to them.
 */
package com.prirorel.quantum;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drives a renderer as GLSurfaceView's GL thread does, on a thread of its own, with a GL10 stand-in
 * that accepts every call and counts the textures made; taps go through the view on the main thread.
 */
class Driver {
	/**
	 * Counts ids handed out by glGenTextures, so tests can check how many textures a screen made.
	 */
	int textures;
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> {
				// Only one id is written, at the given offset, even when more are asked for; ids
				// run 1, 2, 3 and so on.
				if (method.getName().equals("glGenTextures")) {
					((int[]) args[1])[(Integer) args[2]] = ++textures;
				}
				return null;
			});
	/**
	 * A single thread means renderer callbacks never overlap, as on a real GL thread.
	 */
	private final ExecutorService glThread = Executors.newSingleThreadExecutor();
	private final GLSurfaceView.Renderer renderer;
	private final GLSurfaceView view;

	Driver(GLSurfaceView view, GLSurfaceView.Renderer renderer, int width, int height) throws Exception {
		this.view = view;
		this.renderer = renderer;
		// get() blocks until both callbacks finish, so a new Driver has a renderer that is already
		// sized.
		glThread.submit(() -> {
			// No EGLConfig is passed, so the renderer gets null for it.
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, width, height);
		}).get();
	}

	void frames(int n) throws Exception {
		glThread.submit(() -> {
			for (int i = 0; i < n; i++)
				renderer.onDrawFrame(gl);
		}).get();
	}

	void press(float x, float y) {
		// Down and event times are both 0, and no meta state is set.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void release() {
		// The up event always carries position 0,0, whatever point was pressed.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * No frame runs between press and release, so the renderer sees only the net result of both.
	 */
	void tap(float x, float y) {
		press(x, y);
		release();
	}
}
