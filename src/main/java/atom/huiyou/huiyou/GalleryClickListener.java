/*
 * Dialog button handler that first closes the dialog and then opens the system picker over
 * external images.
 */
package atom.huiyou.huiyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** 
 *图库点击：从系统图库选一张图片，结果在onActivityResult中以请求码1返回
 * 
 */  
public class GalleryClickListener implements View.OnClickListener
{
	private final Activity activity;
	private final AlertDialog dialog;
	public GalleryClickListener(Activity activity,AlertDialog dialog)
	{
		this.activity=activity;
		this.dialog=dialog;
	}
	public void onClick(View arg0) {
		//关闭弹出框
	    dialog.dismiss();
	    //打开系统图库
	    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    // Request code 1 must match what the host activity's onActivityResult checks; the chosen
	    // image arrives there, not in this listener.
	    activity.startActivityForResult(intent, 1);
	}
}
