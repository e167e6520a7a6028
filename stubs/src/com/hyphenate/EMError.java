// Stand-in for the Hyphenate IM SDK (com.hyphenate): error codes reported by the local chat client.
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 1;
    public static final int INVALID_PASSWORD = 2;
    public static final int USER_NOT_LOGIN = 3;
    public static final int USER_REMOVED = 4;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 5;
}
