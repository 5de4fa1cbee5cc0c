/*
 * LinearLayout for XML layouts that builds a MySurfaceView, hands it an AvatarRenderer and adds it
 * as its only child; any failure is swallowed, leaving the layout empty.
 */
package com.zalsator.threedpalfreev;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

class AvatarView extends LinearLayout
{
    MySurfaceView mGLview;
    AvatarRenderer mRenderer;

    public AvatarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        try
        {
        mRenderer = new AvatarRenderer();
        mGLview = new MySurfaceView(context);
        mGLview.setRenderer(mRenderer);
        addView(mGLview);
        }
        catch(Exception e)
        {
        }
    }
}
