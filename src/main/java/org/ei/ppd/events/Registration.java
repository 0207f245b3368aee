/*
 * A registration event whose track() records the event's user under the REGISTER label through a
 * new TrackingDatabase.
 */
package org.ei.ppd.events;

import org.ei.ppd.user.User;

public class Registration extends Event {

	public Registration(User user) {
		super(user);
	}

	/* (non-Javadoc)
	 * @see org.ei.ppd.events.Trackable#track()
	 */
	public void track() {
		TrackingDatabase db = new TrackingDatabase();
		db.trackRegistration(getUser());
		
	}

}
