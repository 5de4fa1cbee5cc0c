/*
 * Button sized as a square one fifth of the display width, using a font loaded from assets when
 * built from XML.
 */
package com.zalsator.threedpalfreev;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

public class CustomButtonTalent extends Button 
{
	private Context mContext;
	  private String mFont;
	  Typeface typeFace ;
	  
	/**
	 * Only the XML constructor loads the asset font; this one keeps the default typeface.
	 */
	public CustomButtonTalent(Context context) 
	{
	  		super(context,null);
	        mContext=context;
	        init();
	    }
	

	/**
	 * Width and height are set here to a fifty-fifth of the display width, but onMeasure replaces
	 * whatever size is measured.
	 */
	public CustomButtonTalent(Context context, AttributeSet attrs) 
	{
	      super(context, attrs);
	    	  
	        mContext=context;
	        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    		Display display = wm.getDefaultDisplay();
    		int width = display.getWidth()/55;
    		setWidth(width);
    		setHeight(width);
	        typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/robotom.ttf");
	        setTypeface(typeFace);
	  
		  
	    }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int widthT = display.getWidth();
		// A 1080-pixel-wide display gives 1080 / 5 = 216, a 216 by 216 button; this runs after
		// super.onMeasure, so it overrides the size measured there.
		int size = widthT/5;
	    // square button, a fifth of the screen width
	    setMeasuredDimension(size, size);
	}
	
	
	        
	
	
	private void init() 
	{
	}
}
