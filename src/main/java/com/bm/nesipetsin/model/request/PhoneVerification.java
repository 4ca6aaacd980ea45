/*
 * Plain request body for the reset steps. Which fields carry data depends on step, and the ones
 * not set stay null.
 */
package com.bm.nesipetsin.model.request;

/**
 * Body of the password reset steps (mobile/user/forgotpassword): step 1 sends the phone or email,
 * step 2 the received code, step 3 the new password.
 */
public class PhoneVerification {

    /**
     * Defaults to 0 until set, which is none of the three steps.
     */
    private int step;
    private String username;
    private String phone;
    private String email;
    private String code;
    private String password;

    public PhoneVerification() {
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
