// Stand-in for Facebook's Session, which can't be had here: there is one session, and no login
// is ever under way for an activity result to finish.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	private static final Session ACTIVE = new Session();

	public static Session getActiveSession() {
		return ACTIVE;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
