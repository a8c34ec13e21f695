/*
 * Shows the outcome of a blog upload on CreateBlogActivity: it closes the progress dialog, maps
 * errorcode 200, 300 and 301 to messages, and on 200 sets result 15 and finishes.
 */
package atom.huiyou.explore;

import android.widget.Toast;

import org.json.JSONObject;

class UploadResultRunnable implements Runnable {

	final CreateBlogActivity activity;
	private final String json;

	UploadResultRunnable(CreateBlogActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			activity.progressDialog.dismiss();
			JSONObject obj = new JSONObject(json);
			int code = obj.getInt("errorcode");
			// Codes other than the three listed, and any parse error, show the generic
			// upload-failed message.
			String msg = "上传失败";
			switch (code) {
			case 200:
				msg = "上传成功";
				activity.setResult(15);
				activity.finish();
				break;
			case 300:
				msg = "部落已存在";
				break;
			case 301:
				msg = "文件类型错误";
				break;
			}
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
