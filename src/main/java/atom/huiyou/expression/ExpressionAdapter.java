/*
 * Supplies the emoji grid with one cell per entry of ExpressionUtil.expressionIcons, decoding that
 * drawable into the cell's ImageView. The item id is the position, which the grid click listener
 * passes on as the icon index.
 */
package atom.huiyou.expression;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.R;

public class ExpressionAdapter extends BaseAdapter {
	public Context context;// 声明上下文

	public ExpressionAdapter(Context context) { // 构造函数
		this.context = context;
	}

	@Override
	public int getCount() {

		return ExpressionUtil.expressionIcons.length;
	}

	@Override
	public Object getItem(int position) {

		return ExpressionUtil.expressionIcons[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView;// 声明图像

		// A recycled cell already carries its ImageView in its tag, so only new cells are
		// inflated.
		if (convertView == null) { // 判空

			LayoutInflater myInflate = LayoutInflater.from(context);// 第一步，并实例化
																	// LayoutInflater服务
																	// 创建实例的工厂和抽象类
			// 第二步，从一个布局文件实例化一个View（View代表一个布局，按钮或复选框），并将其添加到父对象中
			convertView = myInflate.inflate(R.layout.expression_item, null);// 创建convertView实例
			imageView = (ImageView) convertView.findViewById(R.id.expression); // 获取图像控件
			convertView.setTag(imageView); // 将图像控件存入convertView的tag
		}

		imageView = (ImageView) convertView.getTag();// 获取到表情这个imageView控件
		// The bitmap is decoded again on every bind, whether or not the cell was recycled.
		imageView.setImageBitmap(BitmapFactory.decodeResource(
				context.getResources(), ExpressionUtil.expressionIcons[position]));

		return convertView; // 返回图像视图
	}
}
