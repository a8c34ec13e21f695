/*
 * Scans the external media store in the background for JPEG, PNG and GIF images, grouping each
 * path in activity.folderMap under the name of its parent directory. Rows are read in ascending
 * modification time, so each folder's list runs oldest to newest. When done it closes the cursor
 * and sends message 1 to the activity's handler, which builds the folder grid.
 */
package atom.huiyou.imagescan;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ScanTask implements Runnable {
	final ImageScanActivity activity;

	ScanTask(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 外部存储中图片的Uri
		Uri mImageUri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = activity.getContentResolver();// 用于查询媒体库

		// 限定查询条件
		String selection = Media.MIME_TYPE + "=? or " + Media.MIME_TYPE
				+ "=? or " + Media.MIME_TYPE + "=?";

		// 限定条件的值
		String[] selectionArgs = { "image/jpeg", "image/png", "image/gif" };

		// 按修改时间升序排列
		Cursor cursor = cr.query(mImageUri, null, selection, selectionArgs,
				Media.DATE_MODIFIED);
		while ((cursor.moveToNext())) {
			String imagePath = cursor.getString(cursor
					.getColumnIndex(Media.DATA));// 获取该图片路径
			File parentFile = new File(imagePath).getParentFile();// 获取该图片父路径名
			String folderName = parentFile.getName();// 父路径名为目录名

			// 如果该目录不在HashMap中，即还没有添加过该目录
			if (false == activity.folderMap.containsKey(folderName)) {
				List list = new ArrayList();// 创建该目录下图片集合
				list.add(imagePath);// 将图片加入该目录集合
				activity.folderMap.put(folderName, list);// 再将该目录加入HashMap
			} else {
				List list = (List) activity.folderMap.get(folderName);
				list.add(imagePath);
			}
		}
		cursor.close();
		// Sent last, after the cursor is closed, so ScanHandler reads folderMap only once every
		// row has been added.
		activity.handler.sendEmptyMessage(1);// 发送完成遍历的消息
	}
}
