/*
 * Binds the star list rows from StartListActivity.filtered. Each row shows name, introduction, sex
 * icon, flags, avatar and a praise heart with its count; the heart state comes from
 * person.isBlocked and the count from person.remark. Tapping the heart layout hands the person,
 * count view, bound count and heart image to StarPraiseClickListener.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

class StarListAdapter extends BaseAdapter {
        final StartListActivity activity;

        StarListAdapter( StartListActivity activity) {
              this.activity = activity;
           }

           /**
            * Rows come from activity.filtered rather than allStars.
            */
           public int getCount() {
                    return activity.filtered.size();
                  }

                public Object getItem(int position) {
                   return null;
                }

               public long getItemId(int position) {
                   return 0;
           }

               @Override
               public View getView(int i, View view, ViewGroup viewgroup) {
                    StarListViewHolder viewHolder = null;
                   // A row is inflated only when no view is offered for reuse; the child lookups
                   // are cached in a StarListViewHolder kept as the view's tag.
                   if (view == null) {
                        view = LayoutInflater.from(activity).inflate(R.layout.explore_star_list_item, null);
                       viewHolder = new StarListViewHolder(this);
                        viewHolder.userName = (TextView)view.findViewById(R.id.userName);
                        viewHolder.loveCount = (TextView)view.findViewById(R.id.loveCount);
                       viewHolder.introduce = (TextView)view.findViewById(R.id.introduce);
                        viewHolder.flag = (LinearLayout) view.findViewById(R.id.flag);
                       viewHolder.loveLayout = (RelativeLayout) view.findViewById(R.id.loveLayout);
                        viewHolder.faceImage = (ImageView)view.findViewById(R.id.faceImage);
                       viewHolder.loveImage = (ImageView)view.findViewById(R.id.loveImage);
                        viewHolder.sexImage = (ImageView)view.findViewById(R.id.sexImage);
                       view.setTag(viewHolder);
                  } else {
                       viewHolder = (StarListViewHolder)view.getTag();
                }
                   final ImageView loveImageView = viewHolder.loveImage;
                   final FriendProfile person = activity.filtered.get(i);
                   // isBlocked carries the praised flag (set from ispraised), so true shows the
                   // filled heart. Both branches run because reused rows keep their last image.
                   if (person.isBlocked)
                   {
                	   loveImageView.setImageResource(R.drawable.love_pressed);
                   }else{
                	   loveImageView.setImageResource(R.drawable.love_normal);
                   }   
                   // remark holds the praise count as text and must parse as an integer, else
                   // valueOf throws NumberFormatException; e.g. "12" gives 12.
                   final int count = Integer.valueOf(person.remark).intValue();
                   final TextView countView = viewHolder.loveCount;
                   countView.setText(new StringBuilder().append(count).toString());
	               // The count captured here is the base the praise handler adds to or subtracts
	               // from. A new listener per bind keeps it equal to remark at bind time.
	               viewHolder.loveLayout.setOnClickListener(new StarPraiseClickListener(this, person, countView, count, loveImageView));
	               viewHolder.userName.setText(person.userName);
	               viewHolder.introduce.setText(person.introduce);
                   if ("男".equals(person.sex))
                		   viewHolder.sexImage.setImageResource(R.drawable.boy_icon); 
                	   else
                		   viewHolder.sexImage.setImageResource(R.drawable.girl_icon); 
                   // Flags are drawn with activity.context rather than the activity itself.
                   TimeUtil.showFlags(activity.context, viewHolder.flag, person.flag);
                   
                   // The avatar URL is a fixed server path plus person.face.
                   final String imageName = "http://203.0.113.10/sml/" + person.face;                           
             	   ImageLoader.getInstance().displayImage(imageName, viewHolder.faceImage);
            	             
                       
                   return view;
               }

           

}
