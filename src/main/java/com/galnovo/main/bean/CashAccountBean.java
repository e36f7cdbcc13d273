/*
 * Holds one payout account as a mutable bean with no checks: each setter stores its value as given
 * and each getter returns it unchanged. The snake_case account_bank name and its accessor pair are
 * kept as they stand.
 */
package com.galnovo.main.bean;

/** A cash-out account of the user: its id, type (1 Alipay, 2 WeChat, 3 bank), number and holder. */
public class CashAccountBean {
    private String id;
    /**
     * Stored as given, so the setter does not reject a value other than 1, 2 or 3.
     */
    private int type;
    private String account;
    private String name;
    /**
     * No default is set, so it stays null until the setter runs or the bean is filled.
     */
    private String account_bank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }
}
