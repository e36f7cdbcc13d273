package com.galnovo.dynamic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.galnovo.common.bean.UserBean;

import java.util.List;

/**
 * A comment on a dynamic (fastjson bean). A top-level comment (parent node) carries its first replies in
 * childList and the total in replyNum; more replies are fetched page by page (childPage). A reply points
 * back at its parent (parentNodeBean, kept out of JSON). A voice comment has its recording at voiceLink,
 * voiceDuration seconds long. position and voicePlaying are the list's own state.
 */
public class DynamicCommentBean {

    private String id;
    private String commentId;
    private String uid;
    private String content;
    private String datetime;
    private UserBean userBean;
    private String likeNum;
    private int isLike;
    private int replyNum;
    private List<DynamicCommentBean> childList;
    private int childPage = 1;
    private String voiceLink;
    private int voiceDuration;
    private DynamicCommentBean parentNodeBean;
    private int position;
    private boolean voicePlaying;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public List<DynamicCommentBean> getChildList() {
        return childList;
    }

    public void setChildList(List<DynamicCommentBean> childList) {
        this.childList = childList;
        if (childList != null) {
            for (DynamicCommentBean child : childList) {
                child.parentNodeBean = this;
            }
        }
    }

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }

    public String getVoiceLink() {
        return voiceLink;
    }

    public void setVoiceLink(String voiceLink) {
        this.voiceLink = voiceLink;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public boolean isVoice() {
        return voiceLink != null && !voiceLink.isEmpty();
    }

    @JSONField(serialize = false, deserialize = false)
    public DynamicCommentBean getParentNodeBean() {
        return parentNodeBean;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setParentNodeBean(DynamicCommentBean parentNodeBean) {
        this.parentNodeBean = parentNodeBean;
    }

    public boolean isParentNode() {
        return parentNodeBean == null;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getPosition() {
        return position;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setPosition(int position) {
        this.position = position;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isVoicePlaying() {
        return voicePlaying;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setVoicePlaying(boolean voicePlaying) {
        this.voicePlaying = voicePlaying;
    }

    private boolean isLastChildOf(DynamicCommentBean parent) {
        return parent != null && parent.childList != null && !parent.childList.isEmpty()
                && parent.childList.get(parent.childList.size() - 1) == this;
    }

    /** This is the last reply shown under parent and the parent has more replies to fetch. */
    public boolean needShowExpand(DynamicCommentBean parent) {
        return isLastChildOf(parent) && parent.childList.size() < parent.replyNum;
    }

    /** This is the last reply shown under parent, all replies are shown and there is more than one. */
    public boolean needShowCollapsed(DynamicCommentBean parent) {
        return isLastChildOf(parent) && parent.childList.size() >= parent.replyNum && parent.childList.size() > 1;
    }

    /** Folds the replies back to the first one. */
    public void removeChild() {
        while (childList != null && childList.size() > 1) {
            childList.remove(childList.size() - 1);
        }
    }
}
