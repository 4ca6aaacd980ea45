/*
 * Plain reply holder whose getters shield callers from a null username or roles. The token type
 * and token are returned as given, so they may be null.
 */
package com.bm.nesipetsin.model.response;

/**
 * Reply of auth/sign_in. The field names are the JSON keys (token_type, access_token); the
 * Authorization header is token_type + " " + access_token.
 */
public class LoginResponse {

    private String username;
    /**
     * Starts empty, and getRoles also turns a later null into a new empty array, so callers can
     * always loop over the roles.
     */
    private String[] roles = new String[0];
    private String token_type;
    private String access_token;

    public LoginResponse() {
    }

    /**
     * The signed-in user's name; "" when the sign-in failed.
     */
    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String[] getRoles() {
        return roles == null ? new String[0] : roles;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
