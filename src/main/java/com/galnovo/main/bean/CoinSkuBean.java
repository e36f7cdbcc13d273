package com.galnovo.main.bean;

import java.util.ArrayList;

/**
 * Trade.GetSkuList: the coin balance, the coin packages and, for the new-user package, the
 * seconds it is still offered.
 */
public class CoinSkuBean {
    public String coin;
    public ArrayList<Rule> rules;
    public long timer_left_seconds;
}
