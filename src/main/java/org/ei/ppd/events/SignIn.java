/*
 * A sign-in event whose track() writes a log line on entry and on exit and records the user
 * through TrackingDatabase.trackSignIn in between.
 */
package org.ei.ppd.events;

import org.ei.ppd.user.User;

public class SignIn extends Event {

	public SignIn(User user) {
		super(user);
	}

	/* (non-Javadoc)
	 * @see org.ei.ppd.events.Trackable#track()
	 */
	public void track() {
		log.info( "Tracking sign in : In" );
		TrackingDatabase db = new TrackingDatabase();
		db.trackSignIn(getUser());
		log.info( "Tracking sign in : out " );
	}

}
