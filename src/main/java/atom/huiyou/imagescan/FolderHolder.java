/*
 * Caches one folder cell's views so a recycled cell skips findViewById.
 */
package atom.huiyou.imagescan;

import android.widget.TextView;

public class FolderHolder {
	public MyImageView image;
	public TextView title;
	public TextView count;
}
