/*
 * Applies a bundled font asset to a TextView, one method per typeface. Each method loads the file
 * from the view's own asset manager and sets it on the view.
 */
package com.syvetec.vedam.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
	public  static void applyTempsitc(TextView tv){
		try {
			// A missing or unreadable asset throws here. It is caught and printed, and the view
			// keeps its current typeface.
			Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(), "font/tempsitc.TTF");
			tv.setTypeface(tf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public  static void applyEVIGORA(TextView tv){
		try {
			// This file is read from the "fonts/" folder, while the other three come from "font/".
			Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/Evogria.otf");
			tv.setTypeface(tf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}   
	public  static void applyGeorgiaBold(TextView tv){
		try {
			Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(), "font/georgia_bold.ttf");
			tv.setTypeface(tf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	public  static void applyHelveticaNeue(TextView tv){
		try {
			Typeface tf = Typeface.createFromAsset(tv.getContext().getAssets(), "font/helvetica_neue.ttf");
			tv.setTypeface(tf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  

}
