/*
 * Image view that carries a list position and an action type, plus the context it was built with
 * in activity; both ints stay 0 until set, and a reused view keeps its old values until they are
 * set again.
 */
package atom.huiyou.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 会语列表项中的头像、收藏图标，记住所在位置、动作类型和所属界面
 */
public class MyImageView extends ImageView implements ActionView {

	public Context activity;
	private int position;
	private int type;

	public MyImageView(Context context) {
		super(context);
		activity = context;
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = context;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
