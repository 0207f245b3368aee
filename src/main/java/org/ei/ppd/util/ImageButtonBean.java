package org.ei.ppd.util;

import java.io.Serializable;

/**
 * Holds the coordinates an image button sends as button.x and button.y. The button counts as
 * pressed when either of them was sent.
 */
public class ImageButtonBean implements Serializable {

	private String x = null;
	private String y = null;

	public String getX() { return x; }
	public void setX(String x) { this.x = x; }
	public String getY() { return y; }
	public void setY(String y) { this.y = y; }

	/**
	 * A browser sends the coordinates only for the image button that was clicked. Any other button
	 * keeps both as null.
	 */
	public boolean isSelected() {
		return (x != null) || (y != null);
	}
}
