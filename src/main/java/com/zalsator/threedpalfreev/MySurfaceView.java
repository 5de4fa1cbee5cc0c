/*
 * Turns touch input on a GLSurfaceView into AvatarRenderer.touch(x, y, kind) calls: kind 0 for
 * press and drag, 1 for release, and 2 for a double tap found by a GestureDetector. setRenderer
 * must be called before any touch arrives, because mRenderer is assigned only there.
 */
package com.zalsator.threedpalfreev;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

class MySurfaceView extends GLSurfaceView {
	AvatarRenderer mRenderer;
	GestureDetector mGestureDetector;

	/**
	 * ダブルタップ検出を初期化
	 */
	public MySurfaceView(Context context) {
		super(context);
		
		//ダブルタップでの処理を設定
		GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				mRenderer.touch(e.getX(), e.getY(), 2);
				return super.onDoubleTap(e);
			}
		};

		mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
		
	}

	/**
	 * Rendererを設定する
	 * 
	 * @param renderer 設定するRenderer
	 */
	public void setRenderer(AvatarRenderer renderer) {
		mRenderer = renderer;
		super.setRenderer(renderer);
	}

	/**
	 * onTouchで処理を行う
	 * 
	 * @param event タッチイベント
	 * @return 常にtrue
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mRenderer.touch(event.getX(), event.getY(), 0);
			System.out.println("event.getY() is" + event.getY());
			break;
		case MotionEvent.ACTION_UP:
			mRenderer.touch(event.getX(), event.getY(), 1);
			System.out.println("1 event.getY() is" + event.getY());
			break;
		}
		// Every event also goes to the detector after the switch, so a double tap reaches the
		// renderer as kinds 0 and 1 as well as 2.
		mGestureDetector.onTouchEvent(event);
		return true;
	}
}
