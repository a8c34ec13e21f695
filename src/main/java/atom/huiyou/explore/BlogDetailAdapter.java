/*
 * Feeds the activity's items list to a list view, drawing the opening post at position 0 and the
 * later floors below it. Each row is inflated once and caches its child views in a
 * BlogDetailHolder stored as the view tag, so a recycled row must reset every visibility it
 * touches. Clicks are wired on each bind to listeners that carry this adapter and the row's item
 * or position. Those listeners reach back through activity to change reply state or the item list,
 * then refresh this adapter.
 */
package atom.huiyou.explore;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.model.BlogDetailItem;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

final class BlogDetailAdapter extends BaseAdapter
{
	final BlogItemDetailActivity activity;
	BlogDetailAdapter(BlogItemDetailActivity activity)
	{
		this.activity = activity;
	}
	public int getCount()
	{
		return this.activity.items.size();
	}
	public Object getItem(int position)
	{
		return this.activity.items.get(position);
	}
	public long getItemId(int position)
	{
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BlogDetailHolder holder;

		// Only a fresh inflation looks up child views. A recycled row gets them back from its tag,
		// which avoids repeating findViewById.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.explore_blog_detail_item, null);
			holder = new BlogDetailHolder(this);
			holder.title = (TextView)convertView.findViewById(R.id.blogItemTitle);
			holder.sexIcon = (ImageView)convertView.findViewById(R.id.sexIcon);
			holder.userName = (TextView)convertView.findViewById(R.id.userName);
			holder.face = (ImageView)convertView.findViewById(R.id.face);
			holder.myPosition = (TextView)convertView.findViewById(R.id.myPosition);
			holder.createTime = (TextView)convertView.findViewById(R.id.createTime);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.praiseImage = (ImageView)convertView.findViewById(R.id.praiseImage);
			holder.praiseText = (TextView)convertView.findViewById(R.id.praiseText);
			holder.discussImage = (ImageView)convertView.findViewById(R.id.discussImage);
			holder.discussText = (TextView)convertView.findViewById(R.id.discussText);
			holder.picLayout = (LinearLayout)convertView.findViewById(R.id.picLayout);
			holder.discussLayout = (LinearLayout)convertView.findViewById(R.id.discussLayout);
			holder.dividerLayout = (LinearLayout)convertView.findViewById(R.id.dividerLayout);
			holder.discuss = (RelativeLayout)convertView.findViewById(R.id.discuss);
			holder.praise = (RelativeLayout)convertView.findViewById(R.id.praise);
            holder.dividerLine = convertView.findViewById(R.id.dividerLine);
			convertView.setTag(holder);
		} else
		{
			holder = (BlogDetailHolder)convertView.getTag();
		}

        // Both branches below set title, dividers, pictures and praise visibility explicitly,
        // because a recycled row may last have shown the other kind of row.
        BlogDetailItem temp = this.activity.items.get(position);

        if (position == 0) {//楼主帖子
            holder.title.setText(this.activity.itemTitle);
            holder.title.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.GONE);
            // With only the opening post in items, the divider between post and comments is
            // hidden. For example, size 1 hides it and size 3 shows it.
            if(this.activity.items.size()<=1){//没有评论则隐藏分割线
                holder.dividerLayout.setVisibility(View.GONE);
            }else{
                holder.dividerLayout.setVisibility(View.VISIBLE);
            }

            holder.myPosition.setText("楼主");
            holder.createTime.setText(TimeUtil.formatTime(temp.time));
            // praise is a String, so it is shown as text; an int would be taken as a resource
            // id.
            holder.praiseText.setText(temp.praise);
            holder.praiseImage.setVisibility(View.VISIBLE);
            holder.praiseText.setVisibility(View.VISIBLE);
            if("1".equals(temp.isPraised)){
                holder.praiseImage.setImageResource(R.drawable.praised);
            }else{
                holder.praiseImage.setImageResource(R.drawable.praise);
            }
            holder.discussText.setText(temp.discussCount);

            holder.discussLayout.setVisibility(View.GONE);

            //图片
            holder.picLayout.setVisibility(View.VISIBLE);
            // Images from an earlier binding are removed first, otherwise a recycled row would
            // stack old and new pictures.
            holder.picLayout.removeAllViews();
            if(temp.imgs!=null){
                this.activity.addImages(temp.imgs, holder.picLayout);
            }else{
                holder.picLayout.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind, so the click acts on this row's current
            // item and not on the one the view held before recycling.
            holder.praise.setOnClickListener(new PraiseClickListener(this, temp));

        }else{//从第二层开始的评论
            holder.title.setVisibility(View.GONE);
            holder.dividerLayout.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.picLayout.setVisibility(View.GONE);
            // The floor label embeds the list position itself, so position 3 reads as floor 3.
            holder.myPosition.setText("第"+position+"楼");
            holder.createTime.setText(TimeUtil.formatTime(temp.time));
            holder.praiseImage.setVisibility(View.GONE);
            holder.praiseText.setVisibility(View.GONE);

            // replies holds a JSON array of replies to this floor; the reply count shown is
            // that array's length.
            if(temp.replies!=null){
                holder.discussLayout.setVisibility(View.VISIBLE);
                // Old reply views are cleared before re-adding, so the children match the parsed
                // array.
                holder.discussLayout.removeAllViews();
                try {
                    JSONArray discusses=new JSONArray(temp.replies);
                    int count=discusses.length();
                    holder.discussText.setText(count+"");
                    for(int j=0;j<count;j++){
                        JSONObject discussion=discusses.getJSONObject(j);
                        String replyTo=discussion.getString("utterer");
                        String target=discussion.getString("to");
                        String content=discussion.getString("content");
                        String replyToId=discussion.getString("uttererid");
                        TextView discussContent = this.activity.createContentView();
                        // Names are HTML-escaped before going into the Html markup, while the
                        // content goes through ExpressionUtil.tagsToHtml so expression tags become
                        // images.
                        discussContent.setText(Html.fromHtml("<font color='#E2534A'>"+TextUtils.htmlEncode(replyTo)+"</font>    回复 <font color='#E2534A'>"+TextUtils.htmlEncode(target)+" : </font>"+ ExpressionUtil.tagsToHtml(content), this.activity.htmlImageGetter, null));
                        holder.discussLayout.addView(discussContent);
                        discussContent.setOnClickListener(new ReplyClickListener(this, replyTo, replyToId, position));
                    }
                }catch (Exception e){
                    holder.discussLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }else{
                // With no replies the count is forced to 0, overwriting any count left from a
                // recycled row.
                holder.discussLayout.setVisibility(View.GONE);
                holder.discussText.setText("0");
            }
        }
        // Content, name, face and sex icon are bound for every row, whether it is the post or a
        // floor.
        ExpressionUtil.showExpressionText(holder.content, temp.content, activity.context);
        String userName = temp.utterer;
        holder.userName.setText(userName);
		holder.userName.setOnClickListener(new NameClickListener(this, temp));
		holder.face.setOnClickListener(new FaceClickListener(this, temp));
        // The face field is a path appended to a fixed image base. ImageLoader loads it
        // asynchronously into the view.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + temp.face, holder.face);
		// Position 0 makes ReplyFloorClickListener set replyMode 1, and other positions set 2.
		holder.discuss.setOnClickListener(new ReplyFloorClickListener(this, position, userName));
        // Any value other than the exact string checked here, including null, shows the girl icon.
        if("男".equals(temp.sex)){
            holder.sexIcon.setImageResource(R.drawable.boy_icon);
		}else{
            holder.sexIcon.setImageResource(R.drawable.girl_icon);
        }
		return convertView;

	}
}
