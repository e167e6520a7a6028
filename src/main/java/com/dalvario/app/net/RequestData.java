package com.dalvario.app.net;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the older 记加班 request layer: the endpoint (a path under the jjb host) and its form parameters.
 */
public class RequestData {
    private final String endpoint;
    private Map<String, Object> params = new HashMap<String, Object>();

    public RequestData(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    RequestData put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
