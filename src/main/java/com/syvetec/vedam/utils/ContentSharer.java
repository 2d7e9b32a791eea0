/*
 * Shares an album in one of two ways, chosen by the app name. For "Facebook" it opens the Facebook
 * SDK share dialog with a link post. For any other name it first checks that the given package is
 * installed, then sends an ACTION_SEND intent aimed at that package. When the package is missing
 * it shows a toast.
 */
package com.syvetec.vedam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.syvetec.vedam.R;

import java.io.File;
import java.util.List;

public class ContentSharer {
	
	public static void shareit(Context context,Activity activity,String user_id,String pass,String cover_img,
							   String pkg,String Appname,String mAlbumFolder,String mAlbumCode,String shareUrl){
		
		Log.d("tagging", "url************ "+cover_img);
		
		// This branch never checks pkg, so the Facebook dialog opens whether or not that package
		// is installed.
		if(Appname.equals("Facebook"))
		{
			 // Builds the message from two string resources plus user_id. The same two resources,
			 // joined by "/", also form the content URL below.
			 String shareBody =  "View my album on "+ context.getString(R.string.WebsiteName)+"/"+context.getString(R.string.sharing_app_name)+
					 				" , Using album id="+user_id;
			 
			 ShareDialog dialog=new ShareDialog(activity);
			 dialog.show(new ShareLinkContent.Builder()
			  .setContentTitle(shareBody)
			  .setContentUrl(Uri.parse(context.getString(R.string.WebsiteName)+"/"+context.getString(R.string.sharing_app_name)))
			  .setImageUrl(Uri.parse(cover_img))
			  .build());
		      
		} else
		{
			 String shareBody =  "View my album on "+ context.getString(R.string.WebsiteName)+"/"+context.getString(R.string.sharing_app_name)+
								"  , Using album id="+user_id;

			  // doesPackageExist scans the full list of installed applications on each share.
			  if(doesPackageExist(context,pkg))
			  {
				  final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			      // The MIME type is fixed at image/jpg for every non-Facebook target, the Message
			      // case included.
			      sharingIntent.setType("image/jpg");

			      File destfile = null;
			     try{

			    	 // mAlbumFolder is wrapped as a File only for the stream attachment below.
			    	 destfile=new File(mAlbumFolder);

	    		} catch (Exception e) {}

				     // "Message" gets only the sms_body text, with no attachment. Every other app
				     // gets the file stream, a subject taken from app_name, and the body text.
				     if(Appname.equals("Message"))
				     {
				    	 sharingIntent.putExtra("sms_body",shareBody);
				     }else
				     {
				    	 sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(destfile.getAbsoluteFile()));
				    	 sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
				    	 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				     }
				     // Setting the package limits the chooser to that one app, so the chooser
				     // normally resolves straight to it.
				     sharingIntent.setPackage(pkg);

				     context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

			} else
			{

				Toast.makeText(context,Appname+context.getString(R.string.app_name)+" app not Installed",Toast.LENGTH_SHORT).show();

			}
			  		
		}
		
		
	}
	
	
	/**
	 * Returns true on the first exact package-name match. A null or unknown name returns false
	 * after a full scan.
	 */
	public static boolean doesPackageExist(Context context, String targetPackage)
	{

	    List<ApplicationInfo> packages;
	    PackageManager pm;

	    boolean found = false;
	    pm = context.getPackageManager();
	    packages = pm.getInstalledApplications(0);
	    for (ApplicationInfo packageInfo : packages) 
	    {
	        if (packageInfo.packageName.equals(targetPackage)) 
	        {
	            found = true;
	            break;
	        }
	    }

	    return found;
	}

}
