/*
 * Holds one saved postal address as a serializable bean: its own id, the owning user id, a
 * nickname, street lines, city, state, zip, country, phone and comments. The address actions move
 * data in and out of it with PropertyUtils.copyProperties, which copies only properties that have
 * a matching getter and setter. A few read-only views derive values: a zip stripped of
 * punctuation, and a country code, abbreviation and label looked up in the Countries singleton by
 * the stored country value.
 */
package org.ei.ppd.address;

import java.io.Serializable;

import org.ei.ppd.util.Countries;

public class Address
    implements Serializable
{

    /**
     * All fields start null and nothing here fills defaults, so callers and the property copies in
     * the actions must supply every value they need.
     */
    public Address()
    {
        m_strAddressId = null;
        m_strUserId = null;
        m_strNickname = null;
        m_strAddress = null;
        m_strAddress2 = null;
        m_strCity = null;
        m_strState = null;
        m_strZip = null;
        m_strCountry = null;
        m_strPhone = null;
        m_strComments = null;
    }

    public String getUserId()
    {
        return m_strUserId;
    }

    public String getNickname()
    {
        return m_strNickname;
    }

    public String getAddressId()
    {
        return m_strAddressId;
    }

    public String getAddress()
    {
        return m_strAddress;
    }

    public String getAddress2()
    {
        return m_strAddress2;
    }

    public String getCity()
    {
        return m_strCity;
    }

    public String getState()
    {
        return m_strState;
    }

    public String getZip()
    {
        return m_strZip;
    }

    /**
     * Removes every non-word character (anything outside letters, digits and underscore), so
     * "12345-6789" becomes "123456789" and "K1A 0B1" becomes "K1A0B1"; a null zip is returned as
     * null.
     */
    public String getCleanZip()
    {
        return m_strZip == null ? m_strZip : m_strZip.replaceAll("\\W", "");
    }

    public String getCountry()
    {
        return m_strCountry;
    }

    /**
     * The three country getters pass the stored country value to the same Countries lookup and
     * differ only in which attribute they read: the ISO numeric code here, the ISO alpha-3 code
     * next, the label after that.
     */
    public String getCountryCode()
    {
        return Countries.getInstance().getCountry(m_strCountry).getISONumeric();
    }

    public String getCountryAbbrev()
    {
        return Countries.getInstance().getCountry(m_strCountry).getISOAlpha3();
    }

    public String getCountryDisplay()
    {
        return Countries.getInstance().getCountry(m_strCountry).getLabel();
    }

    public String getPhone()
    {
        return m_strPhone;
    }

    public String getComments()
    {
        return m_strComments;
    }

    /**
     * Joins the parts as "nick street city, state zip"; each part must be non-null because concat
     * is called on every one.
     */
    public String getShortDisplay()
    {
        return getNickname().concat(" ").concat(getAddress()).concat(" ").concat(getCity()).concat(", ").concat(getState()).concat(" ").concat(getZip());
    }

    public String toString()
    {
        StringBuffer strBufObjectValue = new StringBuffer();
        strBufObjectValue.append("Address [-");
        strBufObjectValue.append(getAddress());
        strBufObjectValue.append(getAddress2());
        strBufObjectValue.append(getCity());
        strBufObjectValue.append(getState());
        strBufObjectValue.append(getZip());
        strBufObjectValue.append(getCountry() + " - " + getCountryDisplay());
        strBufObjectValue.append("-]");
        return strBufObjectValue.toString();
    }

    public void setUserId(String value)
    {
        m_strUserId = value;
    }

    public void setAddressId(String value)
    {
        m_strAddressId = value;
    }

    public void setNickname(String value)
    {
        m_strNickname = value;
    }

    public void setAddress(String value)
    {
        m_strAddress = value;
    }

    public void setAddress2(String value)
    {
        m_strAddress2 = value;
    }

    public void setCity(String value)
    {
        m_strCity = value;
    }

    public void setState(String value)
    {
        m_strState = value;
    }

    public void setZip(String value)
    {
        m_strZip = value;
    }

    public void setCountry(String value)
    {
        m_strCountry = value;
    }

    public void setPhone(String value)
    {
        m_strPhone = value;
    }

    public void setComments(String value)
    {
        m_strComments = value;
    }

    private String m_strAddressId;
    private String m_strUserId;
    private String m_strNickname;
    private String m_strAddress;
    private String m_strAddress2;
    private String m_strCity;
    private String m_strState;
    private String m_strZip;
    private String m_strCountry;
    private String m_strPhone;
    private String m_strComments;
}
