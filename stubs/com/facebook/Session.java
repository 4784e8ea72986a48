// Stand-in for the Facebook SDK's session (Facebook sign-in is not served here). A login always
// succeeds: the session opens a moment later on the main thread, as a login screen's answer would.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private StatusCallback callback;

		/**
		 * The activity is ignored and no login screen starts, unlike the SDK, which signs in
		 * through it.
		 */
		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	private static final String STATE_KEY = "com.facebook.Session.state";
	private static Session activeSession;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	/**
	 * The context is ignored, so no cached token is read and a session starts as CREATED, unlike
	 * the SDK's session, which reads its token cache through it.
	 */
	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		bundle.putSerializable(STATE_KEY, session.state);
	}

	/** The caching strategy is unused: the stand-in keeps no token. */
	public static Session restoreSession(Context context, Object cachingStrategy, StatusCallback callback, Bundle bundle) {
		SessionState state = (SessionState) bundle.getSerializable(STATE_KEY);
		if (state == null)
			return null;
		Session session = new Session(context);
		session.state = state;
		session.addCallback(callback);
		return session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public void openForRead(OpenRequest request) {
		addCallback(request.callback);
		state = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				state = SessionState.OPENED;
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
					callback.call(Session.this, state, null);
			}
		});
	}

	/** The stand-in's login answers through the main thread, not through an activity result. */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
