package org.ei.util;

import java.util.UUID;

/**
 * A new globally unique id, made when the object is built. Its string form holds only letters,
 * digits and '-', so it can travel in a URL as it is.
 */
public class GUID {

	/**
	 * A random UUID: 36 characters, hex groups of 8-4-4-4-12 joined by '-'.
	 */
	private String m_id = UUID.randomUUID().toString();

	public String toString() {
		return m_id;
	}
}
