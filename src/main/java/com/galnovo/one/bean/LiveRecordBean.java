/*
 * Holds one past live session's title, end time and viewer count as plain strings, with no
 * parsing.
 */
package com.galnovo.one.bean;

/** One past live session: its title, end time and viewer count. */
public class LiveRecordBean {
    private String title;
    private String dateEndTime;
    /**
     * The viewer count is text, so no arithmetic is done on it here.
     */
    private String nums;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateEndTime() {
        return dateEndTime;
    }

    public void setDateEndTime(String dateEndTime) {
        this.dateEndTime = dateEndTime;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
