/*
 * Reads the display size in pixels once, at construction, and lets a RelativeLayout be given an
 * exact width and height.
 */
package com.syvetec.vedam.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class ScreenSize {
	
	
	
	public int SCREEN_WIDTH=0;
	public int SCREEN_HEIGHT=0;
	
	
	DisplayMetrics metrics = new DisplayMetrics();
	
	 public ScreenSize(Activity activity){
		 
		 // The values are taken from the activity's default display once. They are not updated
		 // later, for example after rotation.
		 activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 SCREEN_HEIGHT = metrics.heightPixels;
		 SCREEN_WIDTH= metrics.widthPixels;
		
	}
	 public void setHeightWidth(int w,int h,RelativeLayout rl)
	 {
		 // The cast succeeds only when rl sits inside a RelativeLayout parent that has already
		 // given it layout params.
		 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rl.getLayoutParams();
			
			  params.width=w;
	          params.height=h;
	          
	 
	          rl.setLayoutParams(params);
	 }
}
