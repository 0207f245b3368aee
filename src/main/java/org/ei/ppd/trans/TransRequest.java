/*
 * Holds one payment request. The card data and amount are fixed at construction, a fresh GUID
 * string becomes its id, and client details are attached later through setClientInfo.
 */
package org.ei.ppd.trans;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ei.ppd.cc.CC;
import org.ei.util.GUID;

public class TransRequest
   implements IRequest
{
    protected static Log log = LogFactory.getLog(TransRequest.class);

    private String m_strId = null;
    private String m_strAmount = null;
    private CC m_cc = null;
    private Map m_mapClient = null;


    /**
     * Constructor.
     *
     */
 public TransRequest(CC cc, String strAmount)
        throws Exception
    {
      // Each instance gets its own id from a new GUID, so two requests built with equal card and
      // amount still differ by id.
      m_strId = new GUID().toString();
      m_strAmount = strAmount;
      m_cc = cc;
     }

     public void setClientInfo(Map map)
     {
      m_mapClient = map;
     }

     public Map getClientInfo()
     {
       return m_mapClient;
     }
     public String getId()
     {
       return m_strId;
     }
     public CC getPaymentInfo()
     {
       return m_cc;
     }
     public String getAmount()
     {
       return m_strAmount;
     }

 public String toString()
    {

        // Returns the constant text "Trans []"; no field value is included.
        StringBuffer strBufObjectValue = new StringBuffer();
        strBufObjectValue.append("Trans [");
        strBufObjectValue.append("]");
        return(strBufObjectValue.toString());
    }
}
