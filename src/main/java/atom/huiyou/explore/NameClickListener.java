/*
 * Opens the author's user page when the name is tapped. It does the same as FaceClickListener but
 * is bound to the name view.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.model.BlogDetailItem;
import atom.huiyou.tools.TimeUtil;

class NameClickListener implements View.OnClickListener
{
	final BlogDetailAdapter adapter;
	private final BlogDetailItem item;
	NameClickListener(BlogDetailAdapter adapter, BlogDetailItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	public void onClick(View view)
	{
        TimeUtil.openUserPage(this.adapter.activity.context, item.uttererId);
	}

}
