/*
 * Country entry filled by Gson, with Java-style accessors over snake_case public fields and a
 * case-insensitive name order for sorting. Two fields accept either of two JSON spellings.
 */
package com.galnovo.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country of the phone-login picker (assets/country.json and Login.getCountryList): its name,
 * ISO code, dialling prefix and flag. Lists sort by name.
 */
public class CountryBean implements Serializable, Comparable<CountryBean> {

    public String name;
    /**
     * Gson fills this from either countryCode or country_code, so JSON using either spelling
     * works; on output Gson writes the first name, countryCode.
     */
    @SerializedName(value = "countryCode", alternate = "country_code")
    public String country_code;
    @SerializedName(value = "phonePrefix", alternate = "phone_prefix")
    public String phone_prefix;
    /**
     * Has no accessor and no alternate name, so it is set only from a JSON key spelled pay_prefix
     * or by direct field access.
     */
    public String pay_prefix;
    public String icon;
    public boolean isSuggest;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String countryCode) {
        this.country_code = countryCode;
    }

    public String getPhonePrefix() {
        return phone_prefix;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phone_prefix = phonePrefix;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSuggest() {
        return isSuggest;
    }

    public void setSuggest(boolean suggest) {
        isSuggest = suggest;
    }

    @Override
    public int compareTo(CountryBean other) {
        // String.valueOf turns a null name into the text "null", so a null name sorts as that word
        // instead of throwing. For example, "Iceland" against "India" compares c with n after the
        // shared "i", so Iceland comes first.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
