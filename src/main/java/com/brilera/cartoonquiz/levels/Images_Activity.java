/*
 * Shows one level as a 7 by 3 grid of image buttons, marks solved images with a tick, and opens
 * Guess_Activity for the tapped image. Button ids 1 to 21 match Guess_Activity's 1-based id extra.
 * Each button's container gets that id plus 21, so setDone can find it after returning from a
 * guess. The activity also hands itself to BigAdvertisement, loads the shared interstitial and
 * starts Unity Ads, then requests a throttled full-screen ad each time the window gains focus.
 */
package com.brilera.cartoonquiz.levels;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.brilera.cartoonquiz.AppRater;
import com.brilera.cartoonquiz.BigAdvertisement;
import com.brilera.cartoonquiz.Drawables;
import com.brilera.cartoonquiz.R;
import com.brilera.cartoonquiz.internet.ConnectionStatus;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.OnAdLoadedListener;
import com.unity3d.ads.android.UnityAds;

public class Images_Activity extends Activity implements OnClickListener{
	private int Level = 0,ScreenWidth;
	private MoPubView adView;
	MoPubView mpv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		
		
		LinearLayout levelslayout = (LinearLayout)this.findViewById(R.id.Activity_Levels_LinearLayout);
		ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		getIntents();
		setUpMopubAds();
		

		
		for(int i = 0; i < 7; i++)
		{
			LinearLayout row = new LinearLayout(this);
			row.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			for(int j = 0; j < 3; j++)
			{
				RelativeLayout container = new RelativeLayout(this);
				ImageButton btnTag = new ImageButton(this);
				ImageView done = new ImageView(this);
				// The tick is one fifth of a cell. With a 720 px screen width, a cell is 720/3-10
				// = 230 px and the tick 46 px.
				RelativeLayout.LayoutParams doneparams = new RelativeLayout.LayoutParams((ScreenWidth/3-10)/5 ,(ScreenWidth/3-10)/5); 
				doneparams.width = (ScreenWidth/3-10)/5;
				doneparams.height  = doneparams.width;
				done.setScaleType(ScaleType.CENTER_INSIDE); 
				done.setLayoutParams(doneparams);
				done.setBackgroundResource(R.drawable.tick); 
				// Each square cell is a third of the width less 10 px. The 5 px margins on both
				// sides add the 10 back, so three cells fill a row.
				LayoutParams params = new LayoutParams(ScreenWidth/3-10, ScreenWidth/3-10);
				params.width = ScreenWidth/3 - 10;
				params.height = params.width;
				params.setMargins(5, 5, 5, 5);
				btnTag.setLayoutParams(params);
				btnTag.setScaleType(ScaleType.CENTER_INSIDE);
				btnTag.setBackgroundColor(Color.WHITE);
				// The image index j + i*3 is 0-based, while the id below adds 1. For row 2, column
				// 1, the index is 7, the button id 8 and the container id 29.
				btnTag.setImageResource(getId(Drawables.drawablesnames[Level][j + i*3][0].toLowerCase().replace(" ", "")));
				int id = j+1+i*3;
				btnTag.setId(id);
				btnTag.setOnClickListener(this);
				container.addView(btnTag);
				int cid = id+21;
				container.setId(cid);
				container.setLayoutParams(params);
				row.addView(container);
				
			}
			levelslayout.addView(row);
		}
		// setActivity must come before setAdvertisement, which builds the interstitial with this
		// activity.
		BigAdvertisement.getInstance().setActivity(this);
		BigAdvertisement.getInstance().setAdvertisement();
		UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", BigAdvertisement.getInstance());
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each focus gain, including coming back from Guess_Activity, advances the shared ad
		// counter.
		if (hasFocus) {
			BigAdvertisement.getInstance().showAdvertisement();
		}
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	  }
	 
	  @Override
	  protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	  }
	private void setUpTopbar() {
		TextView correctCount=(TextView)findViewById(R.id.correctCount);
		int completedCount = this.getSharedPreferences("CorrectAnswersCount", MODE_PRIVATE).getInt(String.valueOf(Level),0);
		correctCount.setText(completedCount + "/21");
		// The rating prompt appears whenever the level tally is a nonzero multiple of 5, such as
		// 5, 10, 15 or 20.
		if(completedCount != 0 && completedCount % 5 == 0)
			AppRater.show(this);
		TextView currentLevel = (TextView) findViewById(R.id.textView1);
		int thisLevel = Level + 1;
		currentLevel.setText("Level: " + thisLevel);
		
	}
	private void setUpMopubAds(){
		final LinearLayout  container = (LinearLayout)findViewById(R.id.AdContainer);
		
		container.setVisibility(View.GONE);
		if(ConnectionStatus.chkStatus(this)){
			
			mpv = (MoPubView) findViewById(R.id.adview);
			mpv.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
			mpv.loadAd();
			
			mpv.setOnAdLoadedListener(new OnAdLoadedListener() {
				
				@Override
				public void OnAdLoaded(MoPubView m) {
					container.setVisibility(View.VISIBLE);
				}
			});
		}
		
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so ticks and the tally reflect guesses made in Guess_Activity.
		setDone();
		setUpTopbar();
	}
	private void setDone() {
		for(int i = 1; i < 22; i++){
			if(this.getSharedPreferences("CorrectAnswers", MODE_PRIVATE).getBoolean(Level + "-" + i, false)){
				// Finds the container by the id-plus-21 scheme set in onCreate; solved image 3,
				// for example, uses container 24.
				RelativeLayout tmp = (RelativeLayout) findViewById(i + 21);
				ImageView done = new ImageView(this);
	            RelativeLayout.LayoutParams doneparams = new RelativeLayout.LayoutParams((ScreenWidth/3-10)/5 ,(ScreenWidth/3-10)/5); 
	            doneparams.width = (ScreenWidth/3-10)/5;
	            doneparams.height  = doneparams.width;
	            done.setScaleType(ScaleType.CENTER_INSIDE); 
	            done.setLayoutParams(doneparams);
	            done.setBackgroundResource(R.drawable.tick); 
	            tmp.addView(done);
			}
		}
		
	}

	private void getIntents() {
		this.Level = this.getIntent().getExtras().getInt("level");
		
	}
	
	public int getId(String name) {
	    int drawableId = this.getResources().getIdentifier(name,
	            "drawable", "com.brilera.cartoonquiz");
	    return drawableId;
	}
	
	

	@Override
	public void onClick(View v) {
		// The view id is the 1-based image number and is passed on unchanged.
		int id = v.getId();
		Intent guess_activity_intent = new Intent(this,Guess_Activity.class);
		guess_activity_intent.putExtra("level", Level);
		guess_activity_intent.putExtra("id", id);
		startActivity(guess_activity_intent);
		
	}
	
// Detaches background drawables and removes child views so the view tree can be freed
    private void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                unbindDrawables(((ViewGroup) view).getChildAt(i));
    
           ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner field is set only when setUpMopubAds found a connection, so it is
        // null-checked.
        if(mpv != null)
        mpv.destroy();
        unbindDrawables(findViewById(R.id.Activity_Images_RootLayout));
        System.gc();
        }
    

		
}
