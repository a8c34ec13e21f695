/*
 * Node of the decoder's singly linked frame list, holding one full-size rendered frame.
 */
package atom.huiyou.gif;

import android.graphics.Bitmap;

public class FrameData
{
    /** gif 图片*/
    public Bitmap image; 
    /** 显示多少时间*/
    public int delay;
    public FrameData next = null; 
    
    /**
     * 
     * @param image 图片
     * @param delay 显示时间
     */
    public FrameData(Bitmap image, int delay)
    {
        this.image = image;
        this.delay = delay;
    }
}
