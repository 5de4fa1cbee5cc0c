/*
 * Connects a GLSurfaceView to a native renderer: each GL callback calls a matching static native
 * function, and touches reach the native side as coordinates plus an up flag. onDrawFrame renders
 * and then sleeps out the rest of a 33 ms budget, holding the frame rate near 30 per second
 * through the shared prevTime.
 */
package com.zalsator.threedpalfreev;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class AvatarRenderer implements GLSurfaceView.Renderer
{
    private static final int FPS = 30;
    /**
     * End of the previous frame's sleep; starting at 0 makes the first computed wait negative, so
     * the first frame does not sleep.
     */
    long prevTime = 0;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	try
    	{
    	nativeInit();    		
    	}
    	catch(Exception e)
    	{
    	}
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h)
    {
        nativeResize(w, h);
        System.out.println("1 width is"+w);
        System.out.println("1 height is"+h);
    }
    /**
     * Renderer has no destroy callback, so this runs only when other code calls it.
     */
    public void onSurfaceDestroyed()
    {
        nativeTerminate();
    }
    @Override
    public void onDrawFrame(GL10 g)
    {
    	try
    	{
    		  nativeRender();
    	}
    	catch(Exception e)
    	{
    		System.out.println("DEBUG exception native Render");
    	}
      

        try
        {
                long curTime = System.currentTimeMillis();
                // The frame budget is 1000/30 = 33 ms by integer division. If 12 ms passed since
                // the previous frame ended, it sleeps 21 ms; a budget already used up means no sleep.
                long wait = (1000 / FPS) - (curTime - prevTime);
                if (wait > 0) Thread.sleep(wait);
                // Taken after the sleep, so the next frame's elapsed time counts only its own
                // render time.
                prevTime = System.currentTimeMillis();
        }
        catch (Exception e) {}
    }
    public void touch(final float x, final float y, final int isUp)
    {
    	nativeTouch(x, y, isUp);
    	 System.out.println("In touch "+x+"And Y is"+y+"And isUp is"+isUp);
    }

 // Native functions implemented in native library
    private static native int    nativeInit();
    private static native void   nativeResize(int w, int h);
    private static native void   nativeTerminate();
    private static native void   nativeRender();
    
    private static native void nativeTouch(float x, float y, int isUp);
}
