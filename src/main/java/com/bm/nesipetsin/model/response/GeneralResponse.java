/*
 * Plain reply holder whose values stay false, null and 0 for anything the server leaves out; only
 * the message getter hides null.
 */
package com.bm.nesipetsin.model.response;

/**
 * Common envelope of the API replies: success flag, message for the user and, for lists, the
 * total number of items on the server (not only those in this page).
 */
public class GeneralResponse {

    private boolean success;
    private String message;
    /**
     * Stays 0 when absent, which a caller cannot tell apart from an empty list.
     */
    private int total;

    public GeneralResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The server's message; "" when it sent none.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
