/*
 * Card kinds supply a label, value and format string; the label and value are paired into a Struts
 * LabelValueBean.
 */
package org.ei.ppd.cc.cards;

import org.apache.struts.util.LabelValueBean;

public abstract class Card {
	
	public abstract String getLabel();
	public abstract String getValue();
	public abstract String getFormatString();
	
	public LabelValueBean getLabelValueBean(){
		return new LabelValueBean(this.getLabel(), this.getValue());
	}
	
}
