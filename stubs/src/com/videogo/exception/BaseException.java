/*
 * Stand-in for the EZVIZ open SDK's BaseException (the camera cloud can't be had here): what
 * the SDK's calls throw when they cannot be carried out.
 */
package com.videogo.exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
