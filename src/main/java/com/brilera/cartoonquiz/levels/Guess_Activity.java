/*
 * Shows one character image of a level, lets the player type a guess with name suggestions, and
 * records a correct guess in shared preferences. It can also post the image through a Facebook
 * feed dialog. Level and a 1-based Id arrive as intent extras, so every Drawables.drawablesnames
 * lookup uses Id-1: entry 0 names the image, entry 1 is the name revealed once solved, and entries
 * from 2 on are accepted answers. Solved flags are stored under "CorrectAnswers" with key
 * "Level-Id", and per-level tallies under "CorrectAnswersCount"; the button, name and top-bar
 * methods redraw from these. Facebook session callbacks flow through statusCallback to
 * onSessionStateChange, which opens the feed dialog only after the Facebook button was pressed.
 */
package com.brilera.cartoonquiz.levels;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.widget.WebDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.brilera.cartoonquiz.Drawables;
import com.brilera.cartoonquiz.R;
import com.brilera.cartoonquiz.internet.ConnectionStatus;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.OnAdLoadedListener;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Guess_Activity extends Activity implements OnClickListener{
private int Level = 0,Id=0;
private ImageView iView;
private Button CheckButton,BackButton;
private TextView correctName;
Button facebookButton;
private AutoCompleteTextView editText;
private static final String TAG="GuessActivity";
WebDialog feedDialog;
/**
 * Set by the Facebook button and cleared when the feed dialog is built. Session callbacks fired by
 * restoring or attaching the session therefore open no dialog on their own.
 */
private boolean isClicked=false;
private LinearLayout container;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_guess);
		//facebook
		 Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		    //session management
		    Session session = Session.getActiveSession();
		
		    // An existing active session is reused as is. Otherwise one is restored from the state
		    // written by onSaveInstanceState, or created new, and it is opened at once only if it
		    // already holds a cached token.
		    if(session == null){  
		        if(savedInstanceState != null){
		            session = Session.restoreSession(this, null, statusCallback , savedInstanceState);
		        }
		        if(session == null){
		            session = new Session(this);
		        }
		 
		        Session.setActiveSession(session);
		 
		        if(session.getState().equals(SessionState.CREATED_TOKEN_LOADED)){
		            session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
		        }
		    }
				
		// Logs a Base64 SHA digest of each signing certificate of this package. Lookup failures
		// are ignored and only skip the logging.
		try {
			PackageInfo info = getPackageManager().getPackageInfo( getApplicationContext().getPackageName(),  PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
			    MessageDigest md = MessageDigest.getInstance("SHA");
			    md.update(signature.toByteArray());
			    Log.d("KeyHash:", Base64.encodeToString(md.digest(),  Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
		
		} catch (NoSuchAlgorithmException e) {
		
		}
		
		
		facebookButton = (Button) this.findViewById(R.id.facebook_button);		
			// The button gets a fixed id apart from the layout ids. Its clicks go to its own
			// listener, not to this activity's onClick switch.
			facebookButton.setId(9999);
			facebookButton.setTypeface(null, Typeface.BOLD);
			facebookButton.setTextColor(getResources().getColor(R.color.txt_color_white));
			facebookButton.setIncludeFontPadding(false);
			facebookButton.setText("f");
				
			facebookButton.setBackgroundResource(R.drawable.button_shape_facebook);
		
		facebookButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set right after the login request, so the next callback with an open
				// session publishes the feed dialog.
				onClickLogin();
				isClicked=true;
}
		});
		
		
		iView = (ImageView) findViewById(R.id.imageView1);
		CheckButton = (Button) findViewById(R.id.check_button);
		CheckButton.setOnClickListener(this);
		findViewById(R.id.Activity_Guess_RootLayout).setBackgroundColor(Color.WHITE);
		editText = (AutoCompleteTextView) findViewById(R.id.editText1);
		correctName = (TextView) findViewById(R.id.correctName);
		BackButton = (Button) findViewById(R.id.button1);
		BackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Order matters: getIntents must fill Level and Id before the image, name, top bar and
		// buttons read them.
		getIntents();
		getiView();
		getIfCorrect();
		setUpTopbar();
		
		setUpMopubAds();
		refreshButtons();
		
		setEditTextAdapter();
	}
	
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	            onSessionStateChange(session, state, exception);
	    }
	};
	 
	/**
	 * Any callback while the active session is open leads to publishFeedDialog, which does nothing
	 * unless isClicked is set.
	 */
	protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
		Log.e(getString(R.string.app_name), "onSessionStateChange");
	    if(Session.getActiveSession().isOpened()) {
	    	Log.e(getString(R.string.app_name), "session open");
	    	try {
				publishFeedDialog();
			} catch (IOException e) {
				Log.e(TAG, "Error publish feed");
			}
	    } else
	    	Log.e(getString(R.string.app_name), "session not open");
	}
	 
	 
	@Override
	protected void onSaveInstanceState(Bundle outState){
	    super.onSaveInstanceState(outState);
	    Session session = Session.getActiveSession();
	    Session.saveSession(session, outState);
	}
	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	 
	/**
	 * A session that is neither open nor closed is opened directly. A closed or already open one
	 * goes through openActiveSession, which replaces the active session.
	 */
	private void onClickLogin() {
		Log.e(getString(R.string.app_name), "onClickLogin");
	    Session session = Session.getActiveSession();
	    if (!session.isOpened() && !session.isClosed()) {
	    	session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
	    	Log.e(getString(R.string.app_name), "onClickLogin1");
	    } else {
	    	Session.openActiveSession(this, true, statusCallback);
	    	Log.e(getString(R.string.app_name), "onClickLogin2");
	    }
	}
	 
	private void publishFeedDialog() throws IOException {
		Log.e(getString(R.string.app_name), "publishFeedDialog");
		if(isClicked){
			Log.e(getString(R.string.app_name), "publishFeedDialog2");
			String description = "I don't know this character. Please help!";
	        Bundle params = new Bundle();
	        params.putString("name", (getResources().getString(R.string.msg_facebook_name)));
	        params.putString("caption", (getResources().getString(R.string.msg_facebook_caption)));
	        params.putString("description", description);
	        params.putString("link", (getResources().getString(R.string.msg_facebook_link)));
	       
	        // The picture URL is the configured base string plus the image name from entry 0 and
	        // ".jpg".
	        params.putString("picture", getString(R.string.msg_facebook_image_url) + Drawables.drawablesnames[Level][Id-1][0] + ".jpg");

	        feedDialog = new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(),  params).setDescription(description)
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {
				
				@Override
				public void onComplete(Bundle values, FacebookException error) {
					// Only a returned post id shows the success toast. Cancellations and other
					// errors end without any message.
					if (error == null) {
						// When the story is posted, its id is returned.
						final String postId = values.getString("post_id");
						if (postId != null) {
							Toast.makeText(getBaseContext(), 
									getResources().getString(R.string.msg_post_success),
									Toast.LENGTH_SHORT).show();
						} else {
							// User cancelled.
						}
					} else if (error instanceof FacebookOperationCanceledException) {
						// User clicked the Cancel button.
					} else {
						// Generic, ex: network error.
					}
				}
			}).build();
	        
	        // Clearing the flag before showing limits each button press to one dialog.
	        isClicked=false;
	        feedDialog.show();
		}
	}

	private void setEditTextAdapter() {
		// Suggestions come from the characters_arrays resource, the same list for every level.
		ArrayAdapter<CharSequence> myAdapter = ArrayAdapter.createFromResource(this, R.array.characters_arrays, android.R.layout.simple_dropdown_item_1line );
		editText.setAdapter(myAdapter);
		
	}
	private void setUpMopubAds(){
		final LinearLayout  container = (LinearLayout)findViewById(R.id.AdContainer);
		container.setVisibility(View.GONE);
		// The ad container stays hidden unless there is a connection and the banner reports it has
		// loaded.
		if(ConnectionStatus.chkStatus(this)){
			
			MoPubView mpv = (MoPubView) findViewById(R.id.adview);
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
	protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    
	    Session.getActiveSession().addCallback(statusCallback);
	    
	  }
	 
	  @Override
	  protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	    
	    Session.getActiveSession().removeCallback(statusCallback);
	  }

	private void setUpTopbar() {
		TextView correctCount=(TextView)findViewById(R.id.correctCount);
		// Tallies are stored per level under the level number as a string, and 21 is the number of
		// images per level. The level label is 1-based, so Level 0 reads "Level: 1".
		int completedCount = this.getSharedPreferences("CorrectAnswersCount", MODE_PRIVATE).getInt(String.valueOf(Level),0);
		correctCount.setText(completedCount + "/21");
		TextView currentLevel = (TextView) findViewById(R.id.textView1);
		int thisLevel = Level + 1;
		currentLevel.setText("Level: " + thisLevel);
		
	}

	private void getIfCorrect() {
		correctName.setText(Drawables.drawablesnames[Level][Id-1][1]);
		correctName.setTextColor(Color.BLACK);
		// The name text is set in every case but hidden until this image is marked solved.
		if(!this.getSharedPreferences("CorrectAnswers", MODE_PRIVATE).getBoolean(Level + "-" + Id, false))
			correctName.setVisibility(View.GONE);
		
	}

	private void getiView() {
		// The resource name is the image name lowercased with spaces removed, so "Some Name" looks
		// up drawable "somename". getIdentifier returns 0 when no drawable has that name.
		iView.setImageResource(getId(Drawables.drawablesnames[Level][Id-1][0].toLowerCase().replace(" ", "")));
		
	}

	private void getIntents() {
		this.Level = this.getIntent().getExtras().getInt("level");
		this.Id = this.getIntent().getExtras().getInt("id");	
	}
	
	public int getId(String name) {
	    int drawableId = this.getResources().getIdentifier(name,
	            "drawable", "com.brilera.cartoonquiz");
	    return drawableId;
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.check_button:
			boolean Correct = false;
			// A guess matches case-insensitively but must equal an answer entry exactly, so extra
			// spaces make it wrong. Entries 0 and 1 are skipped.
			for(int i=2;i<Drawables.drawablesnames[Level][Id-1].length;i++){
			if(editText.getText().toString().toLowerCase().equals(Drawables.drawablesnames[Level][Id-1][i].toLowerCase()))
				Correct = true;
			
			}
			if(Correct){
				Toast.makeText(this, R.string.guess_activity_correct, Toast.LENGTH_SHORT).show();
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(300);
				onCorrectAnswer();
			}
			else{
				Toast.makeText(this, R.string.guess_activity_wrong, Toast.LENGTH_SHORT).show();
			}
			break;
		
		}
		
	}
	private void refreshButtons(){
		// A solved image hides the input, check and Facebook buttons and leaves only the back
		// button.
		if(this.getSharedPreferences("CorrectAnswers", MODE_PRIVATE).getBoolean(Level + "-" + Id, false)){
		editText.setVisibility(View.GONE);
		CheckButton.setVisibility(View.GONE);
		BackButton.setVisibility(View.VISIBLE);
		facebookButton.setVisibility(View.GONE);
		} else
			BackButton.setVisibility(View.GONE);
	}
	
	private void onCorrectAnswer(){
		// Checking the solved flag first keeps a repeated correct guess from counting twice toward
		// the level tally.
		if(!this.getSharedPreferences("CorrectAnswers", MODE_PRIVATE).getBoolean(Level + "-" + Id, false)){
			this.getSharedPreferences("CorrectAnswers", MODE_PRIVATE).edit().putBoolean(Level + "-" + Id, true).commit();
			int count = this.getSharedPreferences("CorrectAnswersCount", MODE_PRIVATE).getInt(String.valueOf(Level),0);
			Log.v("Cartoon Quiz","String value" + String.valueOf(Level));
			this.getSharedPreferences("CorrectAnswersCount", MODE_PRIVATE).edit().putInt(String.valueOf(Level), count+1).commit();
			// The unlock toast appears only when the tally becomes exactly 14. Because each image
			// counts once, this happens at most once per level.
			if(this.getSharedPreferences("CorrectAnswersCount", MODE_PRIVATE).getInt(String.valueOf(Level),0) == 14)
			{
				Toast.makeText(this, R.string.guess_activity_unlock, Toast.LENGTH_LONG).show();
			}

			// Redraws the buttons, the name and the tally from the values just committed.
			refreshButtons();
			correctName.setVisibility(View.VISIBLE);
			setUpTopbar();
		}
	}

	// Detaches background drawables and removes child views so the view tree can be freed
	    private void unbindDrawables(View view)
	    {
	        // Each background's callback is cleared, and each child is recursed into before
	        // removeAllViews, so the whole subtree is visited while the children are still
	        // attached.
	        if (view.getBackground() != null)
	        {
	        	view.getBackground().setCallback(null);    
	        }
	        
	        if (view instanceof ViewGroup)
	        {
	            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
	                unbindDrawables(((ViewGroup) view).getChildAt(i));
	            }
	    
	           ((ViewGroup) view).removeAllViews();
	           
	        }
	    }

	    @Override
	    protected void onDestroy() {
	        // The banner is destroyed and the root layout unwound after the superclass call, while
	        // both views can still be found by id.
	        super.onDestroy();
	        ((MoPubView) findViewById(R.id.adview)).destroy();
	        unbindDrawables(findViewById(R.id.Activity_Guess_RootLayout));
	        System.gc();
	        }
}
