/*
 * Shows one voting player: name, introduction, vote count and a pager of photos with dot
 * indicators. The player is taken by the "position" extra from the static
 * ActivityVoteListActivity.players, which must already be filled. showPlayer rebuilds indicators,
 * page images and adapter on every call, and nextClick calls it again for the next player,
 * wrapping around. Each page first gets a thumbnail from the "sml/" path; the selected page then
 * loads the full image with this activity as listener, and onProgressUpdate drives the round
 * progress bar only for that page.
 */
package atom.huiyou.explore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.my.view.RoundProgressBar;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.upload.DensityUtil;
import atom.huiyou.upload.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class ActivityPlayerDetailActivity extends BaseActivity implements OnPageChangeListener, ImageLoadingListener, ImageLoadingProgressListener {

    private TextView nameText;//player的姓名
    private TextView introText;//player简介
    TextView loveCountText;
    ImageView loveImage;//喜欢的图片
    LinearLayout loveLayout;    //喜欢的layout

    private String voteUrl;

    private ActivityInfo activityInfo;
    ActivityPlayer player;
    /**
     * Index into ActivityVoteListActivity.players, changed by nextClick.
     */
    int playerPosition;

    //viewpager用于图片动态显示
    private ImageView[] indicators;
    /**
     * One view per image URL, each tagged under R.id.face with its index so onProgressUpdate can
     * tell which page a download belongs to.
     */
    ImageView[] pageImages;
    private ViewGroup indicatorGroup;
    private ViewPager viewPager;
    private LinearLayout videoLayout ;

    private String[] imageUrls ;

    /**
     * Page whose full-size download may drive the progress bar.
     */
    private int currentIndex ;

    private RelativeLayout contentView ;
    private RoundProgressBar progressBar ;
    private float imageRatio ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_activity_palyer_detail);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width over screen height minus a 70 dp strip in pixels; the float cast keeps the
        // division fractional. Example: 1080 by 1920 with the strip coming to 210 px gives 1080 /
        // 1710, about 0.63.
        imageRatio = (float)dm.widthPixels / (dm.heightPixels -DensityUtil.dip2px(this,70.0f));

        nameText = (TextView) findViewById(R.id.playerName);
        introText = (TextView) findViewById(R.id.introducation);
        loveCountText = (TextView) findViewById(R.id.loveCount);
        loveImage = (ImageView)findViewById(R.id.loveImage);
        loveLayout = (LinearLayout)findViewById(R.id.loveLayout);
        contentView = (RelativeLayout) findViewById(R.id.contentView);
        indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
        activityInfo = (ActivityInfo)getIntent().getSerializableExtra("ActivityInfo");
        playerPosition = getIntent().getIntExtra("position",0);

        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        // Hidden until a download of the current page reports progress.
        progressBar.setVisibility(View.GONE);

        showPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Focuses only the dot at position; a position outside 0 to length-1 leaves every dot
     * unfocused.
     */
    private void highlightIndicator(int position){
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    private void showPlayer() {
        // A position outside the static list throws, so the list must still hold the entries it
        // held when this screen opened.
        player = (ActivityPlayer) ActivityVoteListActivity.players.get(playerPosition);

        // The image field is a ";"-separated list: "a.jpg;b.jpg" gives two pages. Java's split
        // drops trailing empty entries.
        imageUrls = player.imgs.split(";");//imageArray


        indicators = new ImageView[imageUrls.length];
        // Cleared because showPlayer runs again on nextClick; without this, indicators of earlier
        // players would pile up.
        indicatorGroup.removeAllViews();

        //get indicators
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(20, 10));

            indicators[i] = imageView;

            // The first dot starts focused because the pager is set to item 0 below.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }


            indicatorGroup.addView(imageView);

        }

        //set top name text
        loveCountText.setText(player.poll);
        nameText.setText(player.playerName);
        //set below intro text
        introText.setText(player.introduction);

        // A player already voted for gets the pressed icon and no click listener; otherwise
        // tapping the love area triggers the vote through VoteClickListener.
        if("1".equals(player.isVoted))//已经喜欢过
            loveImage.setImageResource(R.drawable.vote_icon_pressed);
        else {
            loveImage.setImageResource(R.drawable.vote_icon_normal);
            loveLayout.setOnClickListener(new VoteClickListener(this));
        }


        pageImages = new ImageView[imageUrls.length];
        for (int i = 0; i < pageImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageImages[i] = imageView;
            // Every page first requests its thumbnail from the "sml/" path with the screen-based
            // ratio.
            ImageLoader.getInstance().displayImage("http://203.0.113.2/sml/"+imageUrls[i], imageView, ImageOptions.ratioOptions(imageRatio));
            pageImages[i].setTag(R.id.face, i);
        }

        // A new adapter each call, so pages from the previous player are replaced.
        viewPager.setAdapter(new PlayerImagePagerAdapter(this));
        viewPager.setOnPageChangeListener(this);


        viewPager.setCurrentItem(0);
        contentView.setVisibility(View.VISIBLE);
        // The disk cache gives null for a thumbnail it does not hold yet.
        File cached = ImageLoader.getInstance().getDiskCache().get("http://203.0.113.2/sml/"+imageUrls[0]);
        // Decoding the thumbnail directly shows page 0 at once; with no cached file the view gets
        // a null bitmap.
        Bitmap bitmap = cached == null ? null : BitmapFactory.decodeFile(cached.getAbsolutePath());
        pageImages[0].setImageBitmap(bitmap);
        currentIndex = 0;
        // The full-size image goes into the same view with this activity as both loading and
        // progress listener, which feeds onProgressUpdate.
        ImageLoader.getInstance().displayImage("http://203.0.113.2/"+imageUrls[0],pageImages[0],ImageOptions.ratioOptions(imageRatio),this,this);
    }

    /**
     * Builds the vote URL from the activity id and the player's id; VoteCallback gets this
     * activity to handle the response.
     */
    public void vote() {
        voteUrl = "http://203.0.113.1/api.php?action=vote&activityid=" + activityInfo.id + "&playerid=" + player.id;
        HttpRequester httpRequester = new HttpRequester(this);
        httpRequester.postUrl(voteUrl, new VoteCallback(this));

    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int max) {
        // The tag set in showPlayer gives the page index of the view being loaded.
        int position = (Integer)view.getTag(R.id.face);

        // Progress is shown only for the current page and when the total size is known. Example:
        // 500 of 2000 shows the bar at a quarter; 2000 of 2000 hides it.
        if(currentIndex==position&&max>0) {
            progressBar.setMax(max);
            progressBar.setProgress(current);

            if(current<max) {
                progressBar.setVisibility(View.VISIBLE);
            }else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The info panel is visible only on pages where position modulo page count is 0. Example:
        // with three images, position 1 hides it and position 0 shows it.
        if (position % pageImages.length != 0) {
            contentView.setVisibility(View.GONE);
        }
        else{
            contentView.setVisibility(View.VISIBLE);
        }

        highlightIndicator(position % pageImages.length);
        currentIndex = position;
        // Selecting a page starts its full-size download with progress reporting.
        ImageLoader.getInstance().displayImage("http://203.0.113.2/"+imageUrls[currentIndex],pageImages[currentIndex],ImageOptions.ratioOptions(imageRatio),this,this);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Moves to the next player and wraps to the first after the last. Example: with four players,
     * position 3 goes to 0.
     */
    public void nextClick(View view){
        if (playerPosition<ActivityVoteListActivity.players.size()-1)
            ++playerPosition;
        else
            playerPosition=0;
        showPlayer();
    }
}
