package com.galnovo.common.bean;

/**
 * One row of the follow list (User.getFollowsList): the user, whether the viewer follows them
 * (attent, kept in UserBean's follow), whether they follow back (u2u) and their online state.
 */
public class FollowBean extends UserBean {
    private int u2u;

    public int getU2u() {
        return u2u;
    }

    public void setU2u(int u2u) {
        this.u2u = u2u;
    }

    public int getAttent() {
        return getFollow();
    }

    public void setAttent(int attent) {
        setFollow(attent);
    }

    /** The country line of the row (UserBean's country info). */
    public String getCountry_name() {
        return getCountryName();
    }

    public int getOnline() {
        return getOnLineStatus();
    }
}
