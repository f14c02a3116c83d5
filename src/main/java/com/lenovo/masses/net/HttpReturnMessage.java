package com.lenovo.masses.net;

/**
 * The server's reply to one request, with the message that asked for it.
 */
public class HttpReturnMessage {

    private final ThreadMessage threadMessage;
    private final String resultContent;

    public HttpReturnMessage(ThreadMessage threadMessage, String resultContent) {
        this.threadMessage = threadMessage;
        this.resultContent = resultContent;
    }

    public ThreadMessage getThreadMessage() {
        return threadMessage;
    }

    public String getResultContent() {
        return resultContent;
    }
}
