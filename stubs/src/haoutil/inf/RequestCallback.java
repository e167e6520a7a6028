package haoutil.inf;

/**
 * Stand-in for the request callback of the haoutil library (not available): the result of one request, either its
 * data or an error. Only the members the app calls.
 */
public interface RequestCallback<T> {

    void onSuccess(T data);

    void onFailure(JLLError error);

    /** A failed request: the server's (or the network's) status and message. */
    class JLLError {
        public final int code;
        public final String msg;

        public JLLError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
