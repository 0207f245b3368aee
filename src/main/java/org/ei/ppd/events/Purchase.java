/*
 * A purchase event whose track() records the event's user under the PURCHASE label through a new
 * TrackingDatabase.
 */
package org.ei.ppd.events;

import org.ei.ppd.user.User;

public class Purchase extends Event {

	public Purchase(User user) {
		super(user);
	}

	/* (non-Javadoc)
	 * @see org.ei.ppd.events.Trackable#track()
	 */
	public void track() {
		TrackingDatabase db = new TrackingDatabase();
		db.trackPurchase(getUser());
		
	}

}
