/*
 * Toggles the praise on the opening post. It posts the request for the articleId of items[0],
 * flips isPraised, adjusts the count locally and then redraws. With no network it returns before
 * doing any of this.
 */
package atom.huiyou.explore;

import android.view.View;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.model.BlogDetailItem;

class PraiseClickListener implements View.OnClickListener
{
    final BlogDetailAdapter adapter;
	private final BlogDetailItem item;
	PraiseClickListener(BlogDetailAdapter adapter, BlogDetailItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	public void onClick(View view)
	{
        if(!AndroidUtils.isNetworkAvailable(adapter.activity.context)){
            return ;
        }
        String url="http://203.0.113.10/api.php?action=praise&blogcardid="+ adapter.activity.items.get(0).articleId;
        HttpRequester requester=new HttpRequester(adapter.activity.context);
        requester.postUrl(url, new ResultHandler());
        // The opening post (items[0]) is always updated, as this listener is only attached at
        // position 0; praise must be a numeric string or Integer.valueOf throws.
        if("1".equals(this.item.isPraised)){
            adapter.activity.items.get(0).isPraised="0";
            // For example, praise 5 with isPraised "1" becomes 4 and "0", and a second tap brings
            // back 5 and "1".
            adapter.activity.items.get(0).praise=(Integer.valueOf(adapter.activity.items.get(0).praise)-1)+"";
        }else{
            adapter.activity.items.get(0).isPraised="1";
            adapter.activity.items.get(0).praise=(Integer.valueOf(adapter.activity.items.get(0).praise)+1)+"";
        }
        adapter.activity.adapter.notifyDataSetChanged();
	}

}
