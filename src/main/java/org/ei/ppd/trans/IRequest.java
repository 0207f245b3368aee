/*
 * Contract for a payment request: an id, an amount as text, card payment data and client details.
 */
package org.ei.ppd.trans;

import java.util.Map;

import org.ei.ppd.cc.CC;

public interface IRequest
{
    public void setClientInfo(Map map);

    public Map getClientInfo();

    public String getAmount();

    /** Get Payment information.
     @returns CC value
     */
    public CC getPaymentInfo();
    public String getId();

}
