package com.daldatec.game.battle;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The window's part for a SurfaceView, which Robolectric's own shadow leaves out (its holder never
 * tells the callbacks anything, so a game loop started in surfaceCreated never runs): as on a
 * device, the surface is created (and sized) when the view is attached to the window and destroyed
 * when it is detached. The holder still gives no canvas, so nothing is drawn.
 */
@Implements(SurfaceView.class)
public class ShadowAttachedSurfaceView extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		FakeSurfaceHolder holder = getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGB_565, view.getWidth(), view.getHeight());
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		FakeSurfaceHolder holder = getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceDestroyed(holder);
		}
		reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void onDetachedFromWindow();
	}
}
