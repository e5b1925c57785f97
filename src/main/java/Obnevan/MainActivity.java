/*
 * Connects the Cocos2d-x game to Android: the static methods below are what the game side calls,
 * and each of them reaches the activity through myApp. onCreate stores myApp, starts GatherSDK and
 * caches the clipboard service, so every static helper needs onCreate to have run first. Activity
 * results and permission results are passed on to GatherSDK. The helpers cover clipboard text,
 * orientation, device and app info, a hidden per-app directory on external storage, vibration,
 * exiting, and opening a URL either in an external app or in WebViewActivity.
 */
package Obnevan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

public class MainActivity extends Cocos2dxActivity {
	/**
	 * Holds the running activity; it is set in onCreate and every static helper dereferences it.
	 */
	static MainActivity myApp;
	private static ClipData myClip;
	/**
	 * Cached in onCreate and shared by clipSetString and clipGetString.
	 */
	private static ClipboardManager myClipboard;
	private static Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before GatherSDK.init so that static calls made during SDK startup already
		// find the activity.
		myApp = this;
		// 初始化SDK
		GatherSDK.getInstance().init(myApp);

		myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		
		Date date = new Date();
		System.out.println( date.toString() );
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// GatherSDK can throw JSONException here; catching it keeps a bad payload from crashing
		// the activity.
		try {
			GatherSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			GatherSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


    public static void changeOrientationToLandscape() {

		Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        System.out.println("当前时间为: " + simpleDateFormat.format(date));

		myApp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public static void changeOrientationToPortrait() {
		myApp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static boolean copyToPasteboard(String str) {
		
		Date date = new Date();

        System.out.printf("全部日期和时间信息：%tc%n", date);
        System.out.printf("年-月-日格式：%tF%n", date);
        System.out.printf("月/日/年格式：%tD%n", date);
        System.out.printf("HH:MM:SS PM格式（12时制）：%tr%n", date);
        System.out.printf("HH:MM:SS格式（24时制）：%tT%n", date);
        System.out.printf("HH:MM格式（24时制）：%tR", date);

		// The result is whatever clipSetString returns.
		return clipSetString(str);
	}

	public static String getPasteboardString() {
		return myApp.clipGetString();
	}
	

	// native functions

	public static boolean clipSetString( String str )
	{
		try {
  			// The "text" label only describes the clip; setting it replaces the whole primary
  			// clip.
  			myClip = ClipData.newPlainText("text", str);
  			myClipboard.setPrimaryClip(myClip);
		} catch(Exception e)
			{
			}
		// Returns true in every case, because exceptions from building or setting the clip are
		// caught above.
		return true;
	}
  
	public String clipGetString()
	{
		String strRet = "";
		try {
  			ClipData clip = myClipboard.getPrimaryClip();
			
			// An empty clipboard gives "".
			if( clip == null )
				return "";
  			// Only the first item is read. If it has no text, the exception is caught and "" is
  			// returned.
  			strRet = clip.getItemAt(0).getText().toString();
		} catch( Exception  e ) {
		}
		return strRet;
	}




	public static String getHidePath()
	{
		Date date = new Date();
		System.out.printf("%1$s %2$tB %2$td, %2$tY", "Due date:", date);

		// NO_WRAP keeps the encoded name on one line so it can be used as a directory name. For
		// example, the bytes of "ab" become "YWI=", giving "/.YWI=/" under external storage; the
		// leading dot marks the directory as hidden.
		String encodedPackageName = Base64.encodeToString(myApp.getPackageName().getBytes(),Base64.NO_WRAP);

		String path = Environment.getExternalStorageDirectory()+"/."+encodedPackageName+"/";

		File file = new File(path);

		// The directory is only checked, never created; "" means it does not exist.
		if ( !file.exists() )
		{
			return "";
		}
		return file.getAbsolutePath();
	}


	public static String getHidePathLastTime( String puid ) {
		String encodedPackageName = Base64.encodeToString(myApp.getPackageName().getBytes(),Base64.NO_WRAP);

		// This is the same hidden directory as getHidePath, with puid used as a file name inside
		// it.
		String path = Environment.getExternalStorageDirectory()+"/."+encodedPackageName+"/"+puid;

		File file = new File(path);

		if ( !file.exists() )
		{
			// "0" stands for "no such file".
			puid = "0";
		}
		else
		{
			// modification time in seconds
			puid = file.lastModified()+"";
			// lastModified is in milliseconds, so dropping the last three digits truncates it to
			// whole seconds; for example 5123 becomes "5".
			puid = puid.substring(0,puid.length()-3);
		}
		return puid;
	}



	public static void exitApp() {
		System.out.println( "need out exit quit" );
		myApp.finish();
		// finish alone would leave the process alive; System.exit(0) ends it right after.
		System.exit(0);
	}


	public static void jdsfvoua34dfoijrvtre( String url ) {
		System.out.println( url );
		// Hands the URL to whatever app handles ACTION_VIEW; if none can, the exception is
		// swallowed.
		Intent intent= new Intent(Intent.ACTION_VIEW,
		Uri.parse( url ));  
		try {  
			myApp.startActivity(intent); 
		}
      	catch(Exception e) {
        	  
        } 
	}



	public static void toOpenWebPage( String paramStr, int luaCallback) {
		System.out.println( new String(new char[] { 0x72,0x75,0x6e,0x6f,0x6f,0x62 }) );
		// Starts the activity on the UI thread. The two extras are read back by
		// WebViewActivity.onCreate under the same keys.
		myApp.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent it = new Intent();
				it.setClass(myApp, WebViewActivity.class);
				Bundle bd = new Bundle();
				bd.putString("paramStr"   , paramStr);
				bd.putInt(   "luaCallback", luaCallback);
				it.putExtras(bd);
				myApp.startActivity(it);
			}
		});
	}




	public static String gjv2155t4oiadfjovrt() {
        return Build.MODEL;   // 手机型号
    }

    public static String getBrand() {
        return Build.BRAND;                 // 手机品牌
    }

	public static String getSystemVersion() {

		System.out.println( "网址长度 : " + 14 );
  		// 6.0&23
  		return Build.VERSION.RELEASE+ "&" +Build.VERSION.SDK_INT;
  	}

	public static String getSystemInfo() {
		// xiaomi:MI 4LTE:6.0&23
		return Build.BRAND + ":" + Build.MODEL + ":" + Build.VERSION.RELEASE+ "&" +Build.VERSION.SDK_INT;
	}
	

	public static boolean getIsDebug() {

	return false;
}



	
	
	
	public static String getAppVersionName() {

		try {
		    PackageManager manager = myApp.getPackageManager();
		    // Flags 0 is enough because only versionName is read. Any failure falls through to
		    // return "".
		    PackageInfo info = manager.getPackageInfo(myApp.getPackageName(), 0);
		    
		    System.out.println( "a" + "sdaf" );
  			
  			double [] vv = {1.9,2.9,3.4,3.5};
		
			for(int i = 0;i<4;i++){
			   System.out.println(vv[i]+" ");
			}

		   return info.versionName;
		    
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return "";
	}
	
	public static void shock(){
		
		double [] vv = {1.58,2.2,3.6,3.5};
		double sum = 0;
		for(int i = 0;i<4;i++){
		sum+=vv[i];
	}
		
		System.out.println("Total is "+sum);
		
		// The service is fetched again on each call. The vibration lasts 200 ms.
		vibrator = (Vibrator)myApp.getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200);
		
		System.out.println("merivo");
		Log.i("cocos2d-x", "ShockBegin");
	}
	
	
	
}
