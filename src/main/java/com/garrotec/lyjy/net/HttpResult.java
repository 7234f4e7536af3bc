package com.garrotec.lyjy.net;

/**
 * The backend's answer: {"result": ..., "success": true|false, "error": {"code": ..., "message": ...}}.
 */
public class HttpResult<T> {
    public T result;
    public boolean success;
    public Error error;

    public static class Error {
        public int code;
        public String message;
    }
}
