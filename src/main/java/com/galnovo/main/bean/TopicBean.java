package com.galnovo.main.bean;

/** A feed topic (fastjson bean): its id and its name in the user's language (trans). */
public class TopicBean {

    private String id;
    private String trans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }
}
