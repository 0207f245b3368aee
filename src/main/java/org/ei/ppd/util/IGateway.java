package org.ei.ppd.util;

import org.ei.ppd.trans.IRequest;
import org.ei.ppd.trans.IResponse;

/**
 * Gateway that prepares and submits transactions.
 * 
 *  
 */

public interface IGateway {

    /**
     * 
     * @param 	request
     *            the request to prepare for submission
     */
    public void prepareSubmission(IRequest request);

    /**
     * 
     * @return the response to the submitted transaction
     */
    public IResponse submitTransaction();

}
