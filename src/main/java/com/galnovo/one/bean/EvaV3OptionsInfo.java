package com.galnovo.one.bean;

import java.util.ArrayList;

/** The labels a user may pick when rating a call with a given number of stars. */
public class EvaV3OptionsInfo {
    public int star;
    public ArrayList<Label> labels;

    public static class Label {
        public String id;
        public String name;
    }
}
