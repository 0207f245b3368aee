package org.ei.ppd.cc;

import java.io.Serializable;

import org.ei.ppd.address.Address;
import org.ei.ppd.user.User;

/**
 * Card holder data for one payment: card type code, number, security code, expiry month and year,
 * a hash, comments, and the owning user and billing address. User and address start as empty
 * objects, so their getters never return null unless a setter passes null.
 */
public class CC implements Serializable {
  private String m_strCardType = null;
  private String m_strCcnum    = null;
  private String m_strSecCode  = null;
  private String m_strMonth    = null;
  private String m_strYear     = null;
  private String m_strCchash   = null;
  private String m_strComments = null;
  private User   m_user        = new User();
  private Address m_address    = new Address();
  
  public CC() {
    super();
  }

	public User getUser(){return m_user;}
	public void setUser(User user){m_user = user;}

	public Address getBillingAddress(){return m_address;}
	public void setBillingAddress(Address address){m_address = address;}

	/**
	   * @return Returns the card type.
	   */
	  public String getCardType() {
	    return m_strCardType;
	  }
	  /**
	   * @param card The card type to set.
	   */
	  public void setCardType(String card) {
	    m_strCardType = card;
	  }
	  
	 /**
	   * @return Returns the expiry month.
	   */
	  public String getMonth() {
	    return m_strMonth;
	  }
	  /**
	   * @param month The expiry month to set.
	   */
	  public void setMonth(String month) {
	    m_strMonth = month;
	  }
	  
	  /**
	   * @return Returns the expiry year.
	   */
	  public String getYear() {
	    return m_strYear;
	  }
	  /**
	   * @param year The expiry year to set.
	   */
	  public void setYear(String year) {
	    m_strYear = year;
	  }
	  
	  /**
	   * @return Returns the security code.
	   */
	  public String getSecCode() {
	    return m_strSecCode;
	  }
	  /**
	   * @param secCode The security code to set.
	   */
	  public void setSecCode(String secCode) {
	    m_strSecCode = secCode;
	  }
	  
	/**
	 * @return Returns the card number.
	 */
	public String getCcnum() {
	    return m_strCcnum;
	}
	/**
	* @param ccnum The card number to set.
	*/
	public void setCcnum(String ccnum) {
	    m_strCcnum = ccnum;
	}
	
	/**
	 * @return Returns the card hash.
	 */
	public String getHash() {
	    return m_strCchash;
	}
	/**
	* @param hash The card hash to set.
	*/
	public void setHash(String hash) {
	    m_strCchash = hash;
	}
	
	/**
	 * @return Returns the Comments.
	 */
	public String getComments() {
	    return m_strComments;
	}
	/**
	* @param comments The Comments to set.
	*/
	public void setComments(String comments) {
	    m_strComments = comments;
	}
	/**
	 * Joins the month with the last two characters of the year, e.g. month "07" and year "2009"
	 * give "0709". It throws if month or year is null or if the year is shorter than two
	 * characters.
	 */
	public String getExpdate() {
	    return getMonth().concat(getYear().substring(2));
	}
	public String getFormattedCcnum() {
	    String cc = getCcnum();
	    if (cc != null) {
		// Masks all but the last four characters, e.g. "4111111111111111" becomes
		// "xxxxxxxxxx1111". The prefix is always ten x's whatever the real length, and a number
		// shorter than four characters throws.
		cc = "xxxxxxxxxx".concat(cc.substring(cc.length() - 4, cc.length()));
	    }
	    return cc;
	}
	
	/**
	 * Maps the stored type code to a display label. Codes other than "VA", "MC" and "AX", or a
	 * null code, give null.
	 */
	public String getFormattedCardType(){
	String cardlabel = null;
		if (m_strCardType != null ){
			if(m_strCardType.equals("VA")){
				cardlabel = "VISA";
			}
			else if(m_strCardType.equals("MC")){
				cardlabel = "MasterCard";
			}
			else if(m_strCardType.equals("AX")){
				cardlabel = "American Express";
			}
		}		
		return cardlabel;
	}
	/**
	 * Uses the masked number so the full card number never shows up in the string. It throws if
	 * the user has been set to null.
	 */
	public String toString() {
	        StringBuffer strBufObjectValue = new StringBuffer();
	        strBufObjectValue.append("CC [-").append(getFormattedCcnum());
	        strBufObjectValue.append(this.getUser().toString());
        	strBufObjectValue.append("-]");
		return strBufObjectValue.toString();
	}
}
