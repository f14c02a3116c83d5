package com.lenovo.masses.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data of one HTTP request: its parameters in the order they were added and its body. The
 * service posts the body as a form to the service named by the message's operate code.
 */
public class RequestBuilder {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    private String body;

    public RequestBuilder() {
    }

    /** RequestFactory names the message a request is built for; the service sends it by its code. */
    public RequestBuilder(ThreadMessage threadMessage) {
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * The parameters as an application/x-www-form-urlencoded UTF-8 string; a null value is sent
     * empty.
     */
    public String buildBody() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The body set by setBody, or the parameters when none was set.
     */
    public String getBody() {
        return body == null ? buildBody() : body;
    }
}
