package com.galnovo.main.bean;

/**
 * A coin package priced in one payment channel; text_1..text_4 are the labels shown on it
 * ("Hot" in text_1 marks the default package).
 */
public class PayItem {
    public String id;
    public String money;
    public String original_money;
    public String pay_prefix;
    public String text_1;
    public String text_2;
    public String text_3;
    public String text_4;
    public Payment payment;

    public Payment getPayment() {
        return payment;
    }

    /** A payment channel: code "GOOGLEPAY" pays in the store, others through a web page. */
    public static class Payment {
        public String id;
        public String name;
        public String code;
        public String icon;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
