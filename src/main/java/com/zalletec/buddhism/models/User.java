/*
 * Holds a user's points and money balance, both as strings.
 */
package com.zalletec.buddhism.models;

public class User {
    private String pay_points;
    private String user_money;

    public String getPay_points() {
        return pay_points;
    }

    public String getUser_money() {
        return user_money;
    }
}
