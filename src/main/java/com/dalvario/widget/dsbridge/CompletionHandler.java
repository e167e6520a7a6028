package com.dalvario.widget.dsbridge;

/**
 * Handed to an asynchronous JavaScript API method of a {@link DWebView}: the method answers the
 * page through it, once with complete(...) or several times with setProgressData(...) first.
 */
public interface CompletionHandler<T> {
    /** Answers the page with a value and ends the call. */
    void complete(T retValue);

    /** Ends the call with no value. */
    void complete();

    /** Sends an intermediate value; the call stays open. */
    void setProgressData(T value);
}
