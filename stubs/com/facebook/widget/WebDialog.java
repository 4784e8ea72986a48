// Stand-in for the Facebook SDK's feed dialog (Facebook sign-in is not served here). It shows the
// post as plain text with Share and Cancel, and posts nowhere.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		/**
		 * The session is ignored, unlike the SDK, which posts with that session's access token.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = new Bundle(params);
		}

		public FeedDialogBuilder setDescription(String description) {
			params.putString("description", description);
			return this;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}

	private final OnCompleteListener listener;

	private WebDialog(Context context, Bundle params, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout post = new LinearLayout(context);
		post.setOrientation(LinearLayout.VERTICAL);
		for (String key : new String[] { "name", "caption", "description", "link", "picture" }) {
			TextView line = new TextView(context);
			line.setText(params.getString(key));
			post.addView(line);
		}
		addButton(post, "Share", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle values = new Bundle();
				// The post id is a random UUID, where the SDK returns the id Facebook gives the
				// created post.
				values.putString("post_id", UUID.randomUUID().toString());
				complete(values, null);
			}
		});
		addButton(post, "Cancel", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setContentView(post);
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				complete(new Bundle(), new FacebookOperationCanceledException("User canceled the post"));
			}
		});
	}

	private static void addButton(LinearLayout post, String word, View.OnClickListener action) {
		Button button = new Button(post.getContext());
		button.setText(word);
		button.setOnClickListener(action);
		post.addView(button);
	}

	private void complete(Bundle values, FacebookException error) {
		if (listener != null)
			listener.onComplete(values, error);
		dismiss();
	}
}
