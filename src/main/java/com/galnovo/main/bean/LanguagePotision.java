package com.galnovo.main.bean;

/** The language chosen in LanguageSelectDialog: its index in the offered list and the dialog's type. */
public class LanguagePotision {
    public final int position;
    public final int type;

    public LanguagePotision(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
