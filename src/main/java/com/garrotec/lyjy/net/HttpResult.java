/*
 * Envelope of every endpoint reply: payload in result, a success flag, and an error code and
 * message read when success is false.
 */
package com.garrotec.lyjy.net;

public class HttpResult<T> {
    public T result;
    public boolean success;
    public Error error;

    public static class Error {
        public int code;
        public String message;
    }
}
