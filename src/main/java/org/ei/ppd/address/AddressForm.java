package org.ei.ppd.address;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdValidatorForm;

/**
 * Form bean for the address page. The page binds its fields as address.*.
 */
public class AddressForm extends PpdValidatorForm {

	private Address m_address = new Address();

	public Address getAddress() {
		return m_address;
	}

	public void setAddress(Address address) {
		m_address = address;
	}

	/**
	 * A new Address on every request, so values bound in an earlier request are not carried into
	 * this one.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		m_address = new Address();
	}
}
