/*
 * Stand-in for the EZVIZ UI kit's EZUIError (the camera cloud can't be had here): why playing
 * failed, as the kit's error string and an internal error code.
 */
package com.ezvizuikit.open;

public class EZUIError {

    private final String errorString;
    private final int internalErrorCode;

    public EZUIError(String errorString, int internalErrorCode) {
        this.errorString = errorString;
        this.internalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }
}
