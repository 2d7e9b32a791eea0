/*
 * Stores the app's playback settings in one private SharedPreferences file, with a setter and
 * getter pair for each key. Every call opens the file again through getPrefer, so no state is
 * cached in this object apart from the Context. Setters write a single key and commit it before
 * returning. Getters read one key and fall back to a fixed default when it has never been written,
 * so callers can read in any order and need no prior setup.
 */
package com.syvetec.vedam.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {


	/**
	 * Every key below lives in this one file, so renaming it would make all stored settings read
	 * back as their defaults.
	 */
	public static final String MyPREFERENCES="album4life";			//For the purpose of shared Preference
	public static final String AutoPlay="autoplay";
	public static final String BgPlay="bgplay";
	public static final String CurlPlay="curlplay";
	public static final String IntervalTime="intervalTime";
	public static final String CurlCurrentIndex="curlCurrentIndex";
	public static final String AutoPlayCurrentStatus="autoPlayCurrentStatus";
	public static final String AlbumBgSoundCurrentStatus="albumBgSoundCurrentStatus";
	
	Context context;
	
	public Preferences(Context cntxt)
	{
		context=cntxt;
	}
	
	public SharedPreferences getPrefer()
	{
		// MODE_PRIVATE limits the file to this app, and every setter and getter goes through this
		// call.
		return context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	}
	public SharedPreferences.Editor getEditor(SharedPreferences prefer)
	{
		return prefer.edit();
	}
	
	
	public void setAutoPlay(boolean status)
	{
		SharedPreferences.Editor edit=getEditor(getPrefer());
		edit.putBoolean(AutoPlay, status);
		// commit writes synchronously and returns only after the change is stored, so a getter
		// called right after sees the new value.
		edit.commit();
	}
	public boolean getAutoPlay()
	{
		// Before any setAutoPlay call this reads true, and the other boolean getters here default
		// to true in the same way.
		return getPrefer().getBoolean(AutoPlay, true);
	}
	
	public void setBgPlay(boolean status)
	{
		SharedPreferences.Editor edit=getEditor(getPrefer());
		edit.putBoolean(BgPlay, status);
		edit.commit();
	}
	public boolean getBgPlay()
	{
		return getPrefer().getBoolean(BgPlay, true);
	}
	
	public void setCurlPlay(boolean status)
	{
		SharedPreferences.Editor edit=getEditor(getPrefer());
		edit.putBoolean(CurlPlay, status);
		edit.commit();
	}
	public boolean getCurlPlay()
	{
		return getPrefer().getBoolean(CurlPlay, true);
	}
	
	public void setIntervalTime(int intervalTime)
	{
		SharedPreferences.Editor edit=getEditor(getPrefer());
		edit.putInt(IntervalTime, intervalTime);
		edit.commit();
	}
	
	public int getIntervalTime()
	{
		// Defaults to 5 until setIntervalTime stores a value. The unit is whatever the caller
		// passes in.
		return getPrefer().getInt(IntervalTime, 5);
	}
	
	public void setCurlCurentIndex(int index)
	{
		SharedPreferences.Editor edit=getEditor(getPrefer());
		edit.putInt(CurlCurrentIndex, index);
		edit.commit();
	}
	
	public int getCurlCurrentIndex()
	{
		// Defaults to 0, the first position, when no index has been saved.
		return getPrefer().getInt(CurlCurrentIndex, 0);
	}
	
	public void setCurentAutoPlayStatus(boolean status)
	{
		SharedPreferences.Editor edit=getEditor(getPrefer());
		edit.putBoolean(AutoPlayCurrentStatus, status);
		edit.commit();
	}
	
	public boolean getCurentAutoPlayStatus()
	{
		return getPrefer().getBoolean(AutoPlayCurrentStatus, true);
	}
	
	public void setAlbumBgSoundCurrentStatus(boolean status)
	{
		SharedPreferences.Editor edit=getEditor(getPrefer());
		edit.putBoolean(AlbumBgSoundCurrentStatus, status);
		edit.commit();
	}
	
	public boolean getAlbumBgSoundCurrentStatus()
	{
		return getPrefer().getBoolean(AlbumBgSoundCurrentStatus, true);
	}
}
