/*
 * Base for tracked user events. Each instance keeps the user it was built with and gets a random
 * UUID string as its id, and each subclass decides in track() what gets recorded.
 */
package org.ei.ppd.events;

import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ei.ppd.user.User;

public abstract class Event implements Trackable {
	protected static Log log = LogFactory.getLog(Event.class);

	private User m_user = null;
	private String m_id = null;
	
	public Event(User user){
		m_user = user;
		m_id = UUID.randomUUID().toString();
	}
	
	public User getUser(){
		return m_user;
	}
	public String getId(){
		return m_id;
	}
	public abstract void track();
 }
