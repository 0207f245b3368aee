/*
 * Contract for a transaction result, holding a numeric result code, reference id, message, detail
 * map and a millisecond timestamp also readable as a Date.
 */
package org.ei.ppd.trans;

import java.util.Date;
import java.util.Map;

public interface IResponse
{
    public int getResult();
    public void setResult(int result);
    public String getReferenceId();
    public void setReferenceId(String refid);
    public long getTime();
    public void setTime(long datetime);
    public String getMessage();
    public void setMessage(String msg);
    public Date getDate();
    public Map getDetails();
    public void setDetails(Map map);



}
