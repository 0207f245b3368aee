/*
 * The contract for any object that records itself when track() is called.
 */
package org.ei.ppd.events;

public interface Trackable {
	public void track();
}
