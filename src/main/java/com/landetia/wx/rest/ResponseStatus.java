/*
 * Maps outcome categories to their HTTP status codes; fromCode converts a code back.
 */
package com.landetia.wx.rest;

public enum ResponseStatus {
    OK(200),
    CLIENT_ERROR(400),
    UNAUTHORIZED(401),
    NOT_FOUND(404),
    SERVER_ERROR(500);

    private final int code;

    ResponseStatus(int statusCode) {
        this.code = statusCode;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code with no exact match falls to SERVER_ERROR, so 403 and 503 both give SERVER_ERROR, and
     * 201 is not OK.
     */
    public static ResponseStatus fromCode(int code) {
        switch (code) {
            case 200:
                return OK;
            case 400:
                return CLIENT_ERROR;
            case 401:
                return UNAUTHORIZED;
            case 404:
                return NOT_FOUND;
            default:
                return SERVER_ERROR;
        }
    }
}
