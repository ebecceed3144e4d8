// Stand-in for the store's In-app Billing helper sample (code from outside the project), not the real helper: the outcome of a billing call, for IabHelper's stand-in.
package com.dratatia.miratia.inappbilling;

/**
 * Outcome of an In-app Billing call: a response code (0 is success) and a message.
 */
public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The message is kept as given, where the sample appends the response description to it.
        mMessage = message;
    }

    public int getResponse() { return mResponse; }
    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK; }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
