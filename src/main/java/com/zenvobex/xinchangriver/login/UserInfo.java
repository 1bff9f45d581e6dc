/*
 * Mutable holder of the logged-in user's id, name and password; each getter returns null until its
 * setter is called.
 */
package com.zenvobex.xinchangriver.login;

/**
 * 登录用户
 */
public class UserInfo {
    private String userId;
    private String userName;
    /**
     * Kept as a plain String, exactly as passed to setPassword.
     */
    private String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
