package org.ei.ppd.user;

import java.io.Serializable;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ei.ppd.address.Address;
import org.ei.ppd.address.AddressDatabase;
import org.ei.ppd.invite.InviteDatabase;
import org.ei.ppd.token.TokenWrapper;
import org.ei.ppd.trans.TransDatabase;

/**
 * User object stored in a User database. Holds the identifying information
 * of a user and can be written to and parsed from a '|' separated string.
 * 
 *  
 */

public final class User implements Serializable {

	/** Holds the name. */
	private String m_strName = null;

	/** Holds the userId. */
	private String m_strUserId = null;

	/** Holds the email. */
	private String m_strEmail = null;

	/** Holds the company. */
	private String m_strCompany = null;

	/** Holds the notes. */
	private String m_strNotes = null;

	/** Holds the role. */
	private String m_strRole = null;

	/** Holds the industry. */
	private String m_strIndustry = null;

	/** Holds the country. */
	private String m_strCountry = null;

	/** Holds the optin. */
	private String m_strOptIn = "N";

	/** Holds the accepted invite. */
	private String m_strAcceptedInvite = null;

	/** Holds the source string. */
	private String m_strSourceString = null;

	/** Holds the visitor id. */
	private String m_strVisitorId = null;

	/**
	 * 
	 * Gets the opt in information
	 * 
	 * @return opt in information
	 * 
	 */
	public String getOptIn() {
		return m_strOptIn;
	}

	/**
	 * 
	 * sets the opt in information
	 * 
	 * @param strOptIn
	 *            opt in information
	 * 
	 */
	public void setOptIn(String strOptIn) {
		m_strOptIn = strOptIn;
	}

	/** Matches internal e-mail addresses. */
	private Pattern p = Pattern.compile("@publisher\\.example");

	/**
	 * counts the invites sent by this User; users with an internal e-mail
	 * address always count as having sent none
	 * 
	 * @return number of sent invites
	 */
	public int getSentInvites() {
		// Internal addresses short-circuit to zero without querying the invite database.
		Matcher m = p.matcher(getEmail());
		if (m.find()) {
			return 0;
		} else {
			// A new InviteDatabase is created on each call; nothing is cached here.
			return (new InviteDatabase()).countInvitesByInviter(m_strUserId);
		}
	}

	/**
	 * 
	 * gets accepted invite
	 * 
	 * @return accepted invite
	 * 
	 */
	public String getAcceptedInvite() {
		return m_strAcceptedInvite;
	}

	/**
	 * 
	 * sets accepted invite
	 * 
	 * @param strAcceptedInvite
	 *            accepted invite
	 * 
	 */
	public void setAcceptedInvite(String strAcceptedInvite) {
		m_strAcceptedInvite = strAcceptedInvite;
	}

	/**
	 * 
	 * gets country
	 * 
	 * @return country
	 * 
	 */
	public String getCountry() {
		return m_strCountry;
	}

	/**
	 * 
	 * sets country
	 * 
	 * @param strCountry
	 *            country
	 * 
	 */
	public void setCountry(String strCountry) {
		m_strCountry = strCountry;
	}

	/**
	 * 
	 * gets userId
	 * 
	 * @return userId
	 * 
	 */
	public String getUserId() {
		return m_strUserId;
	}

	/**
	 * 
	 * sets userId
	 * 
	 * @param strUserId
	 *            userId
	 * 
	 */
	public void setUserId(String strUserId) {
		m_strUserId = strUserId;
	}

	/**
	 * 
	 * gets name
	 * 
	 * @return name
	 * 
	 */
	public String getName() {
		return m_strName;
	}

	/**
	 * 
	 * sets name
	 * 
	 * @param strName
	 *            name
	 * 
	 */
	public void setName(String strName) {
		m_strName = strName;
	}

	/**
	 * 
	 * gets email
	 * 
	 * @return email
	 * 
	 */
	public String getEmail() {
		return m_strEmail;
	}

	/**
	 * 
	 * sets email
	 * 
	 * @param strEmail
	 *            email
	 * 
	 */
	public void setEmail(String strEmail) {
		m_strEmail = strEmail;
	}

	/**
	 * 
	 * gets company
	 * 
	 * @return company
	 * 
	 */
	public String getCompany() {
		return m_strCompany;
	}

	/**
	 * 
	 * sets company
	 * 
	 * @param strCompany
	 *            company
	 * 
	 */
	public void setCompany(String strCompany) {
		m_strCompany = strCompany;
	}

	/**
	 * 
	 * gets notes
	 * 
	 * @return notes
	 * 
	 */
	public String getNotes() {
		return m_strNotes;
	}

	/**
	 * 
	 * sets notes
	 * 
	 * @param strNotes
	 *            notes
	 * 
	 */
	public void setNotes(String strNotes) {
		m_strNotes = strNotes;
	}

	/**
	 * 
	 * gets role
	 * 
	 * @return role
	 * 
	 */
	public String getRole() {
		return m_strRole;
	}

	/**
	 * 
	 * sets role
	 * 
	 * @param strRole
	 *            role
	 * 
	 */
	public void setRole(String strRole) {
		m_strRole = strRole;
	}

	/**
	 * 
	 * gets industry
	 * 
	 * @return industry
	 * 
	 */
	public String getIndustry() {
		return m_strIndustry;
	}

	/**
	 * 
	 * sets industry
	 * 
	 * @param strIndustry
	 *            industry
	 * 
	 */
	public void setIndustry(String strIndustry) {
		m_strIndustry = strIndustry;
	}

	/**
	 * 
	 * gets sourceString
	 * 
	 * @return sourceString
	 * 
	 */
	public String getSourceString() {
		return m_strSourceString;
	}

	/**
	 * 
	 * sets sourceString
	 * 
	 * @param strSourceString
	 *            sourceString
	 * 
	 */
	public void setSourceString(String strSourceString) {
		m_strSourceString = strSourceString;
	}

	/**
	 * 
	 * gets visitorId
	 * 
	 * @return visitorId
	 * 
	 */
	public String getVisitorId() {
		return m_strVisitorId;
	}

	/**
	 * 
	 * sets visitorId
	 * 
	 * @param strVisitorId
	 *            visitorId
	 * 
	 */
	public void setVisitorId(String strVisitorId) {
		m_strVisitorId = strVisitorId;
	}

	/**
	 * 
	 * parse a User from a string representation
	 * 
	 * @param userstring
	 *            user object in string form
	 * @return a User object with values parsed from the String
	 * 
	 */
	public static User parseString(String userstring) {

		// A fresh User is returned even when parsing fails, so callers always get an object with
		// the default opt-in of "N" and all other fields null.
		User auser = new User();

		if (userstring != null) {
			// String.split drops trailing empty strings, so a line ending in an empty field yields
			// fewer than 12 parts and is not parsed.
			String[] fields = userstring.split("\\|");
			// Only an exact count of 12 fields is accepted; any other count leaves the returned
			// User at its defaults.
			if (fields.length == 12) {
				int i = 0;
				// Field order must match toString exactly: id, name, email, country, company,
				// industry, role, notes, opt-in, accepted invite, source string, visitor id. "~"
				// marks a null value.
				auser.setUserId(("~".equals(fields[i])) ? null : fields[i]);
				auser.setName(("~".equals(fields[++i])) ? null : fields[i]);
				auser.setEmail(("~".equals(fields[++i])) ? null : fields[i]);
				auser.setCountry(("~".equals(fields[++i])) ? null : fields[i]);
				auser.setCompany(("~".equals(fields[++i])) ? null : fields[i]);
				auser.setIndustry(("~".equals(fields[++i])) ? null : fields[i]);
				auser.setRole(("~".equals(fields[++i])) ? null : fields[i]);
				auser.setNotes(("~".equals(fields[++i])) ? null : fields[i]);
				// An opt-in of "~" becomes null here, replacing the "N" default.
				auser.setOptIn(("~".equals(fields[++i])) ? null : fields[i]);
				auser.setAcceptedInvite(("~".equals(fields[++i])) ? null
						: fields[i]);
				auser.setSourceString(("~".equals(fields[++i])) ? null
						: fields[i]);
				auser.setVisitorId(("~".equals(fields[++i])) ? null : fields[i]);
				i++;
			}
		}
		return auser;
	}

	/**
	 * 
	 * writes this User object in string form
	 * 
	 * @return String representation of this User
	 * 
	 */
	public String toString() {
		// Writes the 12 fields in the order parseString reads them, separated by 11 '|'
		// characters, with "~" for each null. For example, a User with only id "42" set gives
		// "42|~|~|~|~|~|~|~|N|~|~|~". A value containing '|' would shift every later field, and a
		// literal "~" reads back as null.
		StringBuffer strBufObjectValue = new StringBuffer();
		strBufObjectValue.append(
				m_strUserId != null ? this.m_strUserId : "~")
				.append("|");
		strBufObjectValue.append(
				m_strName != null ? this.m_strName : "~").append(
				"|");
		strBufObjectValue.append(
				m_strEmail != null ? this.m_strEmail : "~").append(
				"|");
		strBufObjectValue.append(
				m_strCountry != null ? this.m_strCountry : "~")
				.append("|");
		strBufObjectValue.append(
				m_strCompany != null ? this.m_strCompany : "~")
				.append("|");
		strBufObjectValue.append(
				m_strIndustry != null ? this.m_strIndustry : "~")
				.append("|");
		strBufObjectValue.append(
				m_strRole != null ? this.m_strRole : "~").append(
				"|");
		strBufObjectValue.append(
				m_strNotes != null ? this.m_strNotes : "~")
				.append("|");
		strBufObjectValue.append(
				m_strOptIn != null ? this.m_strOptIn : "~")
				.append("|");
		strBufObjectValue.append(
				m_strAcceptedInvite != null ? this.m_strAcceptedInvite
						: "~").append("|");
		strBufObjectValue.append(
				m_strSourceString != null ? this.m_strSourceString
						: "~").append("|");
		strBufObjectValue.append(
				m_strVisitorId != null ? this.m_strVisitorId
						: "~");

		return strBufObjectValue.toString();
	}

	/**
	 * 
	 * gets a collection of transactions for this User
	 * 
	 * @return a collection of transactions
	 * 
	 */
	public Collection getOrderHistory() {

		// Every lookup below is keyed on m_strUserId and creates a new database helper per call.
		return (new TransDatabase()).getOrderHistory(m_strUserId);
	}

	/**
	 * 
	 * gets a list of addresses for this User
	 * 
	 * @return a list of addresses
	 * 
	 */
	public Collection getAddresses() {
		return (new AddressDatabase()).getAddressesByUserId(m_strUserId);

	}

	/**
	 * 
	 * gets an Address for this User by the Address id
	 * 
	 * @param addrId
	 *            Address id
	 * @return Address
	 * 
	 */
	public Address getAddress(String addrId) {
		return (new AddressDatabase()).findAddress(m_strUserId, addrId);
	}

	/**
	 * 
	 * gets the authorization history
	 * 
	 * @return tokenWrapper.getAuthorizationHistory
	 * 
	 */
	public Collection getAuthorizationHistory() {
		return (new TokenWrapper())
				.getAuthorizationHistory(m_strUserId);
	}
}
