/*
 * Stores and reads users' saved addresses as rows of the ADDRESSES table, using the PpdDatabase
 * helpers. An address is made in two steps: createAddress inserts a row that holds only a new id,
 * and saveAddress later writes the owner and every field by that id. Reads turn each row into an
 * Address through readRow.
 */
package org.ei.ppd.address;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.ei.ppd.util.PpdDatabase;
import org.ei.util.GUID;

/**
 * The ADDRESSES table: the saved addresses of each user.
 */
public class AddressDatabase extends PpdDatabase {

	/**
	 * A new address with a new id, stored with no owner or fields yet.
	 */
	public Address createAddress() {
		Address address = new Address();
		// Until saveAddress runs, USER_ID stays empty, so neither findAddress nor
		// getAddressesByUserId finds this row.
		address.setAddressId(new GUID().toString());
		update("INSERT INTO ADDRESSES (ADDRESS_ID) VALUES (?)", new Object[] {address.getAddressId()});
		return address;
	}

	/**
	 * The user's address with this id, or null when the user has none such.
	 */
	public Address findAddress(String userId, String addressId) {
		// The query also matches the user id, so an address id that belongs to another user finds
		// null.
		return (Address) queryFirst("SELECT * FROM ADDRESSES WHERE USER_ID = ? AND ADDRESS_ID = ?", new Object[] {userId, addressId});
	}

	public void saveAddress(Address address) {
		update("UPDATE ADDRESSES SET USER_ID = ?, NICKNAME = ?, ADDRESS = ?, ADDRESS2 = ?, CITY = ?, STATE = ?, ZIP = ?, COUNTRY = ?, PHONE = ?, COMMENTS = ? WHERE ADDRESS_ID = ?",
				new Object[] {address.getUserId(), address.getNickname(), address.getAddress(), address.getAddress2(), address.getCity(),
						address.getState(), address.getZip(), address.getCountry(), address.getPhone(), address.getComments(), address.getAddressId()});
	}

	public Collection getAddressesByUserId(String userId) {
		// Sorted by nickname. A failed query gives an empty list rather than an exception.
		return query("SELECT * FROM ADDRESSES WHERE USER_ID = ? ORDER BY NICKNAME", new Object[] {userId});
	}

	protected Object readRow(ResultSet rs) throws SQLException {
		Address address = new Address();
		address.setAddressId(rs.getString("ADDRESS_ID"));
		address.setUserId(rs.getString("USER_ID"));
		address.setNickname(rs.getString("NICKNAME"));
		address.setAddress(rs.getString("ADDRESS"));
		address.setAddress2(rs.getString("ADDRESS2"));
		address.setCity(rs.getString("CITY"));
		address.setState(rs.getString("STATE"));
		address.setZip(rs.getString("ZIP"));
		address.setCountry(rs.getString("COUNTRY"));
		address.setPhone(rs.getString("PHONE"));
		address.setComments(rs.getString("COMMENTS"));
		return address;
	}
}
