/*
 * Welcome screen that pages through full-screen images from AppConstants.welcomeImages, each
 * stretched over a black page, with one blank page added at the end. The pages list is left
 * package-visible, the adapter is built from this activity, and page changes go to
 * WelcomePageChangeListener.
 */
package atom.huiyou.huiyou;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import atom.huiyou.R;
import atom.huiyou.constants.AppConstants;
import atom.huiyou.explore.BaseActivity;

import java.util.ArrayList;

public class WelcomActivity extends BaseActivity
{
	private ViewPager pager;
	ArrayList<View> pages;
	private WelcomePagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		pager = (ViewPager) findViewById(R.id.viewPager);
		pages = new ArrayList();
		// One params object is shared by every page and image, and both fill the parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// one extra, empty page follows the welcome images
		for (int i = 0; i < AppConstants.welcomeImages.length + 1; i++)
		{
			RelativeLayout layout = new RelativeLayout(this);
			layout.setBackgroundColor(Color.BLACK);
			layout.setLayoutParams(params);
			// The last index equals the image count. For example, with 3 images i is 3 on the
			// fourth page, which stays empty.
			if (i != AppConstants.welcomeImages.length)
			{
				ImageView image = new ImageView(this);
				image.setImageResource(AppConstants.welcomeImages[i]);
				// FIT_XY stretches each image to the page without keeping its aspect ratio.
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				layout.addView(image, params);
			}
			pages.add(layout);
		}
		adapter = new WelcomePagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new WelcomePageChangeListener(this));
	}
}
