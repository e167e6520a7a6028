// Stand-in for the Hyphenate IM SDK (com.hyphenate): thrown e.g. when a message attribute that was never set is read.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
