/*
 * Binds the people found by a filter search, held in SearchFilterResultActivity.results, to list
 * rows. getCount and getView read that list by position, so it must be changed before the adapter
 * is notified. Each row shows name, introduction, sex icon, flags and avatar, and an add-friend
 * icon whose taps go to SearchResultAddFriendClickListener.
 */
package atom.huiyou.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.model.FriendProfile;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

class SearchResultAdapter extends BaseAdapter {
        final SearchFilterResultActivity activity;

        SearchResultAdapter(SearchFilterResultActivity activity) {
              this.activity = activity;
           }

            public int getCount() {
                 return activity.results.size();
            }

            /**
             * getItem and getItemId return fixed values; callers here read activity.results
             * directly.
             */
            public Object getItem(int position) {
                 return null;
            }

            public long getItemId(int position) {
                 return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewgroup) {
				 SearchResultViewHolder viewHolder = null;
                 // A row is inflated only when no reusable view is given. Its child views are
                 // found once and kept in a SearchResultViewHolder, set as the view's tag for
                 // later binds.
                 if(view == null)
                 {
                      view = LayoutInflater.from(activity).inflate(R.layout.explore_system_list_item, null);
                      viewHolder = new SearchResultViewHolder(this);
                      viewHolder.userName = (TextView)view.findViewById(R.id.userName);
                      viewHolder.addFriendText = (ImageView)view.findViewById(R.id.addFriendText);
                      viewHolder.introduce = (TextView)view.findViewById(R.id.introduce);
                      viewHolder.flag = (LinearLayout)view.findViewById(R.id.flag);
                      viewHolder.faceImage = (ImageView)view.findViewById(R.id.faceImage);
                      viewHolder.sexImage = (ImageView)view.findViewById(R.id.sexImage);
                      view.setTag(viewHolder);
                 }
                 else
                 {
                      viewHolder = (SearchResultViewHolder) view.getTag();
                 }
                 
                 FriendProfile person = activity.results.get(i);
                 
               // Each bind sets the icon in both cases because a reused row keeps whatever icon it
               // showed last.
               if (!person.isFriend)
			   {
			        viewHolder.addFriendText.setImageResource(R.drawable.addfriend_normal);
			   }
				else
				{
					viewHolder.addFriendText.setImageResource(R.drawable.addfriend_pressed);
				}
				
               // A new listener per bind ties the click to this row's person rather than the one
               // the view held before.
               viewHolder.addFriendText.setOnClickListener(new SearchResultAddFriendClickListener(this, person));
               viewHolder.userName.setText(person.userName);
               viewHolder.introduce.setText(person.introduce);
               
               // The boy icon is shown only for an exact "男"; other values, null included, get the
               // girl icon.
               if ("男".equals(person.sex))
            		   viewHolder.sexImage.setImageResource(R.drawable.boy_icon); 
            	   else
            		   viewHolder.sexImage.setImageResource(R.drawable.girl_icon); 
               
               // flag views are rebuilt on every bind, since a recycled view still holds the
               // previous person's flags
               TimeUtil.showFlags(activity, viewHolder.flag, person.flag);
               
               // The avatar is fetched from a fixed server path joined to person.face.
               final String imageName = "http://203.0.113.10/sml/" + person.face;                           
         	   ImageLoader.getInstance().displayImage(imageName, viewHolder.faceImage);
         	    
            	
                 return view;
            }


}
