/*
 * Mutable result of a payment transaction. Callers set the result code, reference id, time in
 * milliseconds, message and detail map one by one, and getDate and toString read them back.
 * Defaults are code 0, empty strings, time 0 and an empty HashMap. The static isRecoverable
 * classifies a result code without needing an instance.
 */
package org.ei.ppd.trans;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransResponse
    implements IResponse
{
    protected static Log log = LogFactory.getLog(TransResponse.class);
    /**
     * Starts as an empty HashMap so getDetails and toString work before setDetails is called.
     * setDetails replaces the map itself, and after setDetails(null) toString throws
     * NullPointerException.
     */
    Map m_details = new HashMap();
    private int m_intResult = 0;
    private String  m_strReferenceId = "";
    private long m_lngTimeMsec = 0L;
    private String m_strMessage = "";
    public TransResponse()
    {
    }
    public int getResult() {return m_intResult; }
    public void setResult(int result) { m_intResult = result; }
    public String getReferenceId() { return m_strReferenceId; }
    public void setReferenceId(String refid) {m_strReferenceId = refid; }
    public long getTime() { return m_lngTimeMsec;}
    public void setTime(long datetime) {m_lngTimeMsec = datetime; }
    public String getMessage() { return m_strMessage; }
    public void setMessage(String msg) { m_strMessage = msg; }
    /**
     * Builds a new Date from the stored milliseconds on each call; with the default time of 0 this
     * is the Unix epoch.
     */
    public Date getDate() { return new Date(m_lngTimeMsec); }
    public Map getDetails() { return m_details; }
    public void setDetails(Map mapdetails)
    {
      m_details = mapdetails;
    }
    public String toString()
    {
        StringBuffer strBufObjectValue = new StringBuffer();
        strBufObjectValue.append("TransResult [");
        strBufObjectValue.append(getResult());
        strBufObjectValue.append(", ");
        strBufObjectValue.append(getReferenceId());
        strBufObjectValue.append(", ");
        strBufObjectValue.append(getTime());
        strBufObjectValue.append(", ");
        strBufObjectValue.append(getDetails().toString());
        strBufObjectValue.append("]");
        return(strBufObjectValue.toString());
    }


    /**
     * Returns true only for codes 126, 12, 13, 23, 24, 104 and 109, while 50, negatives and every
     * other code give false. Example: 24 gives true, 25 gives false.
     */
    public static boolean isRecoverable(int resultCode)
    {
        // Only a fixed set of result codes is recoverable.
        // Everything else is not recoverable.
        boolean recoverable = false;
        if (resultCode < 0)
        {
           recoverable = false; //Negative codes are not recoverable
        }
        else if (resultCode == 126) recoverable = true;
        else if (resultCode == 12) recoverable = true;
        else if (resultCode == 13) recoverable = true;
        else if (resultCode == 50) recoverable = false;
        else if (resultCode == 23) recoverable = true;
        else if (resultCode == 24) recoverable = true;
        else if (resultCode == 104) recoverable = true;
        else if (resultCode == 109) recoverable = true;

        return(recoverable);
    }



}
