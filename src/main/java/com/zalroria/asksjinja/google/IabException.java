package com.zalroria.asksjinja.google;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
    
    public IabException(IabResult result) {
	this(result, null);
    }

    public IabException(int response, String message) {
	this(new IabResult(response, message));
    }

    /**
     * Every other constructor ends here, and the message comes from the result, so r must not be
     * null.
     */
    public IabException(IabResult r, Exception cause) {
	super(r.getMessage(), cause);
	mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
	this(new IabResult(response, message), cause);
    }


    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }


    /**
     * This field is set only by the constructor.
     */
    IabResult mResult;
}
