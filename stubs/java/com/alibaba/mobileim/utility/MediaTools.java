package com.alibaba.mobileim.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Stand-in for the vendor IM SDK's picture pickers (outside code): the system album and camera,
 * answered to the fragment when there is one.
 */
public class MediaTools {
	public static void startAlbumActivity(Activity activity, Fragment fragment, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		start(activity, fragment, intent, requestCode);
	}

	public static void startCameraActivity(Activity activity, Fragment fragment, File output, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		start(activity, fragment, intent, requestCode);
	}

	private static void start(Activity activity, Fragment fragment, Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
