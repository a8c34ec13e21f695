/*
 * Forwards a click to activity.chooseImage() and holds no state of its own beyond the activity
 * reference.
 */
package atom.huiyou.huiyou;

import android.view.View;

/** 
 *选择图片点击 
 * 
 */  
 class ChooseImageClickListener implements View.OnClickListener
{
	final Enroll3Acticity activity;
    ChooseImageClickListener(Enroll3Acticity activity)
    {
      this.activity=activity;
    }
    public void onClick(View v) {
    	activity.chooseImage();
    }

}
