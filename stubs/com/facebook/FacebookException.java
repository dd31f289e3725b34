// Stand-in for the Facebook SDK's error type handed to FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {}
    public FacebookException(String message) { super(message); }
}
