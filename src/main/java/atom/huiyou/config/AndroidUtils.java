/*
 * Static helpers over a Context: the private "userData" preferences, a network check that warns
 * with a toast, a timestamped photo path on external storage, the internal files directory and the
 * default display size in pixels. No state is shared between calls.
 */
package atom.huiyou.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public class AndroidUtils {
	
	public static SharedPreferences getPreferences(Context context){
		return context.getSharedPreferences("userData",Context.MODE_PRIVATE);
	}
	
	public static boolean isNetworkAvailable(Context context){
		boolean result=true;
		ConnectivityManager manager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        // Returns false when there is no connectivity service, no active network, or an
        // unavailable one; the toast needs a thread with a Looper.
        if (manager == null || manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isAvailable()) { 
        	Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        	result= false;
        }
        return result;
	}
	
	public static String getSavedHeader(Context context){
		SharedPreferences pref= context.getSharedPreferences("userData",Context.MODE_PRIVATE);
		return pref.getString("header", "");
	}
	
	public static File createPhotoFile(Context ctx){
		File dir= new File(Environment.getExternalStorageDirectory()+ "/huiyou");
		if(!dir.exists()){
			dir.mkdirs();
		}
		// Only a path is made, not the file itself; calls in the same millisecond get the same
		// name.
		File file= new File(dir, System.currentTimeMillis()+ ".jpg");
		return file;
	}
	
	public static File getInternalDir(Context ctx){
		return ctx.getFilesDir();
	}
	
	public static int[] getScreenSize(Context context){
		WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display=manager.getDefaultDisplay();
		int []screen={display.getWidth(),display.getHeight()};
		return screen;
	}
}
