package com.brilera.cartoonquiz.levels;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brilera.cartoonquiz.Drawables;

/**
 * The launcher: one button per level. Level 1 is open, and level N+1 opens once level N has 14
 * solved pictures, the count at which Guess_Activity shows its unlock message.
 */
public class Levels_Activity extends Activity implements OnClickListener{
	private LinearLayout levelslayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		levelslayout = new LinearLayout(this);
		levelslayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(levelslayout);
		setContentView(scroll);
		for(int i = 0; i < Drawables.drawablesnames.length; i++)
		{
			Button level = new Button(this);
			level.setText("Level " + (i + 1));
			level.setOnClickListener(this);
			levelslayout.addView(level);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The child at index i is the 0-based level i; Guess_Activity counts under that number.
		SharedPreferences counts = this.getSharedPreferences("CorrectAnswersCount", MODE_PRIVATE);
		for(int i = 1; i < levelslayout.getChildCount(); i++)
			levelslayout.getChildAt(i).setEnabled(counts.getInt(String.valueOf(i - 1), 0) >= 14);
	}

	@Override
	public void onClick(View v) {
		Intent images_activity_intent = new Intent(this,Images_Activity.class);
		images_activity_intent.putExtra("level", levelslayout.indexOfChild(v));
		startActivity(images_activity_intent);
	}
}
