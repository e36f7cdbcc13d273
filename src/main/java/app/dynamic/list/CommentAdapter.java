/*
 * Backs a RecyclerView of comments on one dynamic post: a header row showing the comment count,
 * then each top-level comment followed directly by its loaded replies, each in a text or voice
 * layout. Rows are not stored flat; getItemCount and getCommentAt walk the parent list and each
 * child list on every call, and adapter position p maps to comment p-1 because row 0 is the
 * header. Binding records each row's position on its bean, and the click handlers read it back to
 * refresh single rows with a "payload", so only the parts that change are rebound. The handlers
 * share the like target, the playing voice comment and the host panel through fields.
 */
package app.dynamic.list;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.adapter.RefreshAdapter;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.custom.DrawableTextView;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.dynamic.activity.AbsDynamicActivity;
import com.galnovo.dynamic.activity.AbsDynamicCommentActivity;
import com.galnovo.dynamic.bean.DynamicBean;
import com.galnovo.dynamic.bean.DynamicCommentBean;

import app.common.Md5Util;
import app.common.StringResolver;
import app.common.NumberFormatter;
import app.common.ToastUtil;
import compat.ResourceHolder;
import app.dynamic.voicecomment.ChildCommentsCallback;
import app.dynamic.voicecomment.CommentListPanel;
import app.image.ImageLoader;
import app.resource.DrawableIds;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;
import app.resource.ResDrawables;
import app.resource.ResStrings;
import app.res3.AppSession;
import app.text.CommentTextRender;
import app.util.Flags;

import java.util.List;

//评论适配器
public class CommentAdapter extends RefreshAdapter<DynamicCommentBean> {
    /**
     * Click handlers are built once in the constructor and shared by every view holder; each
     * learns which comment was tapped from the view's tag, which bind sets.
     */
    public View.OnClickListener expandClickListener;
    public View.OnClickListener collapseClickListener;
    public View.OnClickListener voiceClickListener;
    /**
     * Voice play-state icons: the first marks a comment whose isVoicePlaying is true, the second
     * marks every other voice row.
     */
    public Drawable voicePlayingIcon;
    public Drawable voiceIcon;

    /**
     * Host panel; every handler that uses it casts it to CommentListPanel, so it must be one.
     * While it is null, expanding, folding and voice playback calls are skipped.
     */
    public CommentListener listener;
    /**
     * Comment whose voice was last started; the voice handler reads and replaces it, and the
     * collapse handler clears it when its reply group is folded. Null until a voice is started.
     */
    public DynamicCommentBean playingBean;

    //点赞与取消点赞的图标
    public Drawable likeDrawable;
    public Drawable unlikeDrawable;

    public View.OnClickListener itemClickListener;
    public View.OnClickListener likeClickListener;
    /**
     * Applies the server's like result to replyTarget at position; likeClickListener writes both
     * fields just before each request, so a response updates the most recently tapped comment.
     */
    public HttpCallback likeCallback;
    public int position;
    public DynamicCommentBean replyTarget;

    /**
     * Post whose comment total fills the header row.
     */
    public DynamicBean dynamicBean;

    public interface CommentListener {

    }

    /**
     * Stops any voice playing in the host activity before the data is swapped. The context must be
     * an AbsDynamicActivity or the cast throws.
     */
    @Override
    public void setItems(List<DynamicCommentBean> list) {
        ((AbsDynamicActivity) context).stopVoicePlayback();
        super.setItems(list);
    }

    /**
     * Builds the shared click handlers and loads the like and voice icons; context is used here
     * for drawables and in setItems as the host activity.
     */
    public CommentAdapter(Context context, DynamicBean bean, boolean feed) {
        super(context);
        dynamicBean = bean;

        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the bound comment, set in BaseViewHolder.bind; a view that has not
                // been bound yet has no tag.
                DynamicCommentBean commentBean = (DynamicCommentBean) v.getTag();
                if (commentBean == null) {
                    return;
                }
                String uid = commentBean.getUid();
                // Tapping one's own comment does nothing; other users' comments go to dataSource,
                // always with index 0.
                if (!TextUtils.isEmpty(uid) && Flags.isSelf(uid)) {
                    return;
                }
                if (dataSource != null) {
                    dataSource.onItemClick(commentBean, 0);
                }
            }
        };

        Object lock = ResourceHolder.lock;
        // Like and unlike icons are fetched once and reused by every ParentViewHolder.
        likeDrawable = context.getDrawable(DrawableIds.icon_dynamic_like);
        context.getDrawable(DrawableIds.icon_dynamic_like);

        unlikeDrawable = context.getDrawable(DrawableIds.icon_dynamic_unlike);
        context.getDrawable(DrawableIds.icon_dynamic_unlike);

        likeCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success needs code 0 and at least one info entry; the first entry is a JSON
                // object carrying islike and nums. Any other outcome only shows msg as a toast.
                if (code == 0 && info != null && info.length > 0 && replyTarget != null) {
                    JSONObject object = JSON.parseObject(info[0]);
                    int isLike = object.getIntValue("islike");
                    String likeNums = object.getString("nums");
                    DynamicCommentBean bean = replyTarget;
                    if (bean != null) {
                        bean.setIsLike(isLike);
                        bean.setLikeNum(likeNums);
                        // Payload rebind: only the like icon and count change, while avatar, name
                        // and content are left as they are.
                        CommentAdapter.this.notifyItemChanged(position, "payload");
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        };

        likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                final DynamicCommentBean bean = (DynamicCommentBean) tag;
                String uid = bean.getUid();
                // Liking one's own comment is refused with a toast before any request is sent.
                if (!TextUtils.isEmpty(uid) && Flags.isSelf(uid)) {
                    ToastUtil.show(ResStrings.video_comment_cannot_self);
                    return;
                }
                // Stored for likeCallback; position is the adapter row recorded by
                // onBindViewHolder, header offset included.
                position = bean.getPosition();
                replyTarget = bean;

                String id = bean.getId();
                HttpCallback callback = likeCallback;
                // Request signature: MD5 of a query-style string built from the comment id and
                // current uid, sent alongside uid and token.
                String sign = Md5Util.md5(NumberFormatter.concat("commentid=", id, "&uid=", AppSession.getInstance().getUid(), "&", ""));
                HttpClient.getInstance().get("Dynamic.addCommentLike", "Dynamic.addCommentLike")
                        .params("commentid", id)
                        .params("uid", AppSession.getInstance().getUid())
                        .params("token", AppSession.getInstance().getToken())
                        .params("sign", sign)
                        .execute(callback);
            }
        };

        expandClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Loads more replies for the parent of the tapped reply row; a row with no parent
                // node is ignored.
                if (tag != null && listener != null) {
                    DynamicCommentBean bean = (DynamicCommentBean) tag;
                    CommentListPanel fragment = (CommentListPanel) listener;
                    DynamicCommentBean parentNodeBean = bean.getParentNodeBean();
                    if (parentNodeBean != null) {
                        String commentId = parentNodeBean.getId();
                        // The tapped reply's id is the cursor (last_replyid) and the parent's
                        // childPage is the page; ChildCommentsCallback gets the panel, the parent
                        // and that reply so it can merge the results.
                        String lastReplyId = bean.getId();
                        int childPage = parentNodeBean.getChildPage();
                        ChildCommentsCallback callback = new ChildCommentsCallback(fragment, parentNodeBean, bean);
                        HttpClient.getInstance().get("Dynamic.getReplys", "Dynamic.getReplys")
                                .params("commentid", commentId)
                                .params("last_replyid", lastReplyId)
                                .params("uid", AppSession.getInstance().getUid())
                                .params("token", AppSession.getInstance().getToken())
                                .params("", childPage)
                                .execute(callback);
                    }
                }

            }
        };

        collapseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                DynamicCommentBean bean = (DynamicCommentBean) tag;
                // If the playing voice belongs to one of the replies about to be folded, stop
                // playback and forget it, so no hidden row keeps a playing state.
                if (playingBean != null) {
                    DynamicCommentBean pbean = bean.getParentNodeBean();
                    if (pbean != null) {
                        List<DynamicCommentBean> childList = pbean.getChildList();
                        if (childList != null && childList.size() > 0) {
                            boolean contained = false;
                            for (DynamicCommentBean child : childList) {
                                // Matched by id, not by reference, against each reply of the same
                                // parent.
                                if (playingBean.getId().equals(child.getId())) {
                                    contained = true;
                                    break;
                                }
                            }
                            if (contained) {
                                if (listener != null) {
                                    CommentListPanel fragment = (CommentListPanel) listener;
                                    if (fragment.context != null && fragment.context instanceof AbsDynamicCommentActivity) {
                                        ((AbsDynamicCommentActivity) fragment.context).stopVoicePlayback();
                                    }
                                }
                                playingBean = null;
                            }
                        }
                    }
                }

                // Folding works through the panel's own adapter, which it uses for scrolling and
                // row notifications.
                if (listener != null) {
                    CommentListPanel fragment = (CommentListPanel) listener;
                    DynamicCommentBean pbean = bean.getParentNodeBean();
                    if (pbean != null) {
                        List<DynamicCommentBean> childList = pbean.getChildList();
                        // The first reply and the count are read before removeChild changes the
                        // list; childList must be non-empty here or get(0) throws.
                        DynamicCommentBean ftem = childList.get(0);
                        int size = childList.size();
                        pbean.removeChild();
                        // Paging is reset so the next expand starts again from the first page.
                        pbean.setChildPage(1);
                        CommentAdapter adapter = fragment.commentAdapter;
                        if (adapter != null) {
                            if (adapter.recyclerView != null) {
                                // Scrolls to the first reply so the view lands on the group that
                                // shrinks.
                                adapter.recyclerView.scrollToPosition(ftem.getPosition());
                            }
                            // The notifications treat the first reply as the one row left.
                            // Example: parent at row 4 with replies at rows 5, 6 and 7 (size 3)
                            // removes 2 rows from row 6, then does a payload refresh from row 5 so
                            // the remaining reply rebinds its buttons.
                            adapter.notifyItemRangeRemoved(ftem.getPosition() + 1, size - 1);
                            adapter.notifyItemRangeChanged(ftem.getPosition(), adapter.getItemCount(), "payload");
                        }
                    }

                }
            }
        };

        voiceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                TextView playBtn;
                final DynamicCommentBean bean = (DynamicCommentBean) tag;
                // Three cases: nothing started yet, the same comment tapped again (pause or
                // resume), or a different comment tapped (stop the old one, start the new one).
                if (playingBean != null) {
                    if (playingBean.getId().equals(bean.getId())) {
                        // Tapping the playing comment pauses it; tapping it while paused resumes
                        // it by toggling playback of its voice link.
                        if (bean.isVoicePlaying()) {
                            bean.setVoicePlaying(false);
                            //暂停播放语音
                            if (listener != null) {
                                CommentListPanel fragment = (CommentListPanel) listener;
                                if (fragment.context != null && fragment.context instanceof AbsDynamicCommentActivity) {
                                    ((AbsDynamicCommentActivity) fragment.context).pauseVoicePlayback();
                                }
                            }
                        } else {
                            bean.setVoicePlaying(true);
                            //开始播放语音
                            if (listener != null) {
                                // lastPlaying is the same comment as bean here, because the ids
                                // matched above.
                                DynamicCommentBean lastPlaying = playingBean;
                                CommentListPanel fragment = (CommentListPanel) listener;
                                if (fragment.context != null && fragment.context instanceof AbsDynamicCommentActivity) {
                                    if (lastPlaying != null && lastPlaying.isVoice()) {
                                        ((AbsDynamicCommentActivity) fragment.context).toggleVoicePlayback(
                                                lastPlaying.getVoiceLink());
                                    }
                                }
                            }
                        }
                    } else {
                        //停止播放之前的
                        TextView lastPlayBtn = (TextView) ((ViewGroup) v).getChildAt(0);
                        // Clears the old comment's flag and rebinds its row so its icon switches
                        // back to idle before the new one starts.
                        playingBean.setVoicePlaying(false);
                        CommentAdapter.this.notifyItemChanged(playingBean.getPosition(), "payload");

                        if (listener != null) {
                            CommentListPanel fragment = (CommentListPanel) listener;
                            if (fragment.context != null && fragment.context instanceof AbsDynamicCommentActivity) {
                                ((AbsDynamicCommentActivity) fragment.context).stopVoicePlayback();
                            }
                            ((CommentListPanel) listener).playVoice(bean, lastPlayBtn);
                        }
                        // The tapped comment becomes the tracked one; playVoice was given the
                        // tapped bubble's first child as the button view.
                        bean.setVoicePlaying(true);
                        playingBean = bean;
                    }
                } else {
                    // The bubble's first child is cast to a TextView and handed to playVoice as
                    // the play button view.
                    playBtn = (TextView) ((ViewGroup) v).getChildAt(0);
                    bean.setVoicePlaying(true);
                    playingBean = bean;
                    if (listener != null) {
                        ((CommentListPanel) listener).playVoice(bean, playBtn);
                    }
                }
                // A payload rebind of the tapped row swaps only its voice icon.
                CommentAdapter.this.notifyItemChanged(bean.getPosition(), "payload");


            }
        };

        // Loaded once here and shared by every voice row.
        voicePlayingIcon = context.getDrawable(ResDrawables.icon_comment_voice_1);
        voiceIcon = context.getDrawable(ResDrawables.icon_comment_voice_0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: -1 header, 1 text parent, 2 text reply, 3 voice
        // parent; any other value, which is 4 in practice, gives a voice reply.
        if (viewType == -1) {
            return new TopViewHolder(inflater.inflate(DynamicLayoutIds.view_dynamic_top, parent, false));
        }

        if (viewType == 1) {
            return new ParentViewHolder(inflater.inflate(DynamicLayoutIds.item_dynamic_comment_parent, parent, false));
        } else if (viewType == 2) {
            return new ChildViewHolder(inflater.inflate(DynamicLayoutIds.item_dynamic_comment_child, parent, false));
        } else if (viewType == 3) {
            return new VoiceParentViewHolder(inflater.inflate(DynamicLayoutIds.item_dynamic_comment_parent_voice, parent, false));
        } else {
            return new VoiceChildViewHolder(inflater.inflate(DynamicLayoutIds.item_dynamic_comment_child_voice, parent, false));
        }
    }

    /**
     * All binding happens in this payload-aware overload; payload is the first queued payload, or
     * null for a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }

        if (holder instanceof TopViewHolder) {
            // Header: an empty or "0" count shows nothing; otherwise the text is the count, a
            // space and the localized word, e.g. "12 " followed by the word.
            String feedNums = dynamicBean.getComments();
            if (TextUtils.isEmpty(feedNums) || feedNums.equals("0")) {
                ((TopViewHolder) holder).feedNumsView.setText("");
            } else {
                ((TopViewHolder) holder).feedNumsView.setText(
                        android.support.v4.media.TwoTextBuilder.begin(feedNums, " ")
                                .append(StringResolver.getString(ResStrings.video_comment))
                                .toString()
                );
            }
        } else {
            // Row 0 is the header, so row p shows comment p-1; the bean stores p so the click
            // handlers can refresh this row later.
            DynamicCommentBean item = getCommentAt(position - 1);
            if (item != null) {
                item.setPosition(position);

                // The voice holders subclass these two holders, so these two checks cover all four
                // comment types and dispatch to the overriding bind.
                if (holder instanceof ParentViewHolder) {
                    ((ParentViewHolder) holder).bind(item, payload);
                } else if (holder instanceof ChildViewHolder) {
                    ((ChildViewHolder) holder).bind(item, payload);
                }
            }
        }

    }

    /**
     * Walks the parents in order, each followed by its replies, counting flat indices until it
     * reaches position. Example: A with replies a1 and a2, then B, gives 0 A, 1 a1, 2 a2, 3 B;
     * getCommentAt(2) passes A at 0 and a1 at 1 and returns a2. An index past the end returns
     * null. The cost is linear in the number of rows on every call.
     */
    public final DynamicCommentBean getCommentAt(int position) {
        int index = 0;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            DynamicCommentBean bean = items.get(i);
            if (index == position) {
                return bean;
            }
            index++;

            List<DynamicCommentBean> childList = items.get(i).getChildList();
            if (childList != null) {
                int cSize = childList.size();
                for (int j = 0; j < cSize; j++) {
                    if (position == index) {
                        return childList.get(j);
                    }
                    index++;
                }
            }
        }
        return null;
    }

    /**
     * Left empty: RecyclerView calls the three-argument overload, which here does all the binding
     * and does not delegate to this one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // One row per parent, one per loaded reply, plus the header; e.g. A with 2 replies and B
        // with none gives 2 + 2 + 1 = 5.
        int childCount = 0;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            List<DynamicCommentBean> childList = items.get(i).getChildList();
            if (childList != null) {
                childCount += childList.size();
            }
        }
        return size + childCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        }
        boolean isParent = false;
        boolean isVoice = false;
        // A null comment, for a position past the data, falls through to type 2, a text reply.
        DynamicCommentBean bean = getCommentAt(position - 1);
        if (bean != null) {
            isParent = bean.isParentNode();
            isVoice = bean.isVoice();
        }
        if (isParent) {
            if (isVoice) {
                return 3;
            } else {
                return 1;
            }
        } else {
            if (isVoice) {
                return 4;
            } else {
                return 2;
            }
        }
    }

    /**
     * Reply row with a voice bubble; the bubble's tag is the comment so voiceClickListener knows
     * which one was tapped. Duration and time are set only on full binds, while the icon follows
     * isVoicePlaying on every bind.
     */
    public class VoiceChildViewHolder extends ChildViewHolder {
        public TextView durationView;
        public TextView timeView;
        public ImageView playImage;
        public View bubble;

        public VoiceChildViewHolder(View itemView) {
            super(itemView);
            durationView = (TextView) itemView.findViewById(DynamicViewIds.voice_duration);
            timeView = (TextView) itemView.findViewById(DynamicViewIds.time);
            playImage = (ImageView) itemView.findViewById(DynamicViewIds.play_img);
            bubble = itemView.findViewById(DynamicViewIds.bubble);
            bubble.setOnClickListener(voiceClickListener);

        }

        @Override
        public void bind(DynamicCommentBean bean, Object payload) {
            super.bind(bean, payload);
            bubble.setTag(bean);
            if (payload == null) {
                // The duration is shown as the bare number, with no unit.
                durationView.setText(bean.getVoiceDuration() + "");
                timeView.setText(bean.getDatetime());
            }
            if (bean.isVoicePlaying()) {
                playImage.setImageDrawable(voicePlayingIcon);
            } else {
                playImage.setImageDrawable(voiceIcon);
            }
        }
    }

    /**
     * Top-level voice comment row; it binds the same way as the voice reply row on top of the
     * avatar and like state from ParentViewHolder.
     */
    public class VoiceParentViewHolder extends ParentViewHolder {
        public TextView durationView;
        public TextView timeView;
        public ImageView playGif;
        public ImageView playImage;
        public View bubble;

        public VoiceParentViewHolder(View itemView) {
            super(itemView);
            durationView = (TextView) itemView.findViewById(DynamicViewIds.voice_duration);
            timeView = (TextView) itemView.findViewById(DynamicViewIds.time);
            playGif = (ImageView) itemView.findViewById(DynamicViewIds.play_gif);
            playImage = (ImageView) itemView.findViewById(DynamicViewIds.play_img);
            bubble = itemView.findViewById(DynamicViewIds.bubble);
            bubble.setOnClickListener(voiceClickListener);
            AnimationDrawable ad = (AnimationDrawable) playGif.getDrawable();
        }

        @Override
        public void bind(DynamicCommentBean bean, Object payload) {
            super.bind(bean, payload);
            bubble.setTag(bean);
            if (payload == null) {
                durationView.setText(bean.getVoiceDuration() + "");
                timeView.setText(bean.getDatetime());
            }
            if (bean.isVoicePlaying()) {
                playImage.setImageDrawable(voicePlayingIcon);
            } else {
                playImage.setImageDrawable(voiceIcon);
            }
        }
    }

    /**
     * Top-level comment row with an avatar and a like button; the button carries the comment as
     * its tag for likeClickListener.
     */
    public class ParentViewHolder extends BaseViewHolder {
        public ImageView avatar;
        public DrawableTextView likeButton;

        public ParentViewHolder(View itemView) {
            super(itemView);
            likeButton = (DrawableTextView) itemView.findViewById(DynamicViewIds.btn_like);
            likeButton.setOnClickListener(likeClickListener);
            avatar = (ImageView) itemView.findViewById(DynamicViewIds.avatar);

        }

        @Override
        public void bind(DynamicCommentBean bean, Object payload) {
            super.bind(bean, payload);
            // The avatar reloads only on full binds, so payload refreshes after a like don't fetch
            // the image again.
            if (payload == null) {
                UserBean u = bean.getUserBean();
                if (u != null) {
                    ImageLoader.loadImageWithDefaultPlaceholder(context, u.getAvatar(), avatar);
                }
            }

            likeButton.setTag(bean);

            // Only 1 counts as liked; any other value shows the unlike icon. The count text is the
            // server's string as received.
            boolean isLike = bean.getIsLike() == 1;
            likeButton.setTopDrawable(isLike ? likeDrawable : unlikeDrawable);
            likeButton.setText(bean.getLikeNum());
        }


    }

    /**
     * Header row at position 0, holding only the comment-count text.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {
        public TextView feedNumsView;

        public TopViewHolder(View itemView) {
            super(itemView);
            feedNumsView = (TextView) itemView.findViewById(DynamicViewIds.tv_feed_nums);
        }
    }

    /**
     * Shared name and content binding; the whole row sends taps to itemClickListener with the
     * comment as its tag.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView contentView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(DynamicViewIds.name);
            contentView = (TextView) itemView.findViewById(DynamicViewIds.content);
            itemView.setOnClickListener(itemClickListener);
        }

        public void bind(DynamicCommentBean bean, Object payload) {
            itemView.setTag(bean);
            if (payload == null) {
                UserBean userBean = bean.getUserBean();
                if (userBean != null) {
                    nameView.setText(userBean.getUserNiceName());
                }
                // Content and date string are rendered together by CommentTextRender; this is
                // skipped when the layout has no content view or the comment has no text.
                if (contentView != null && bean.getContent() != null) {
                    contentView.setText(CommentTextRender.render(bean.getContent(), android.support.v4.media.TextBuilder.begin("")
                            .append(bean.getDatetime())
                            .toString()));
                }
            }
        }
    }

    /**
     * Reply row with a button group for loading more replies or folding them back.
     */
    public class ChildViewHolder extends BaseViewHolder {
        public View btnGroup;
        public View btnExpand;
        public View btnCollapsed;
        public TextView commentNum;

        public ChildViewHolder(View itemView) {
            super(itemView);
            btnGroup = itemView.findViewById(DynamicViewIds.btn_group);
            btnExpand = itemView.findViewById(DynamicViewIds.btn_expand);
            btnCollapsed = itemView.findViewById(DynamicViewIds.btn_collapsed);
            commentNum = (TextView) itemView.findViewById(DynamicViewIds.comment_num);
            btnExpand.setOnClickListener(expandClickListener);
            btnCollapsed.setOnClickListener(collapseClickListener);
        }

        @Override
        public void bind(DynamicCommentBean bean, Object payload) {
            super.bind(bean, payload);
            btnExpand.setTag(bean);
            btnCollapsed.setTag(bean);
            DynamicCommentBean parentNodeBean = bean.getParentNodeBean();
            // Expand shows the parent's total reply count; the unused button becomes INVISIBLE
            // rather than GONE, so the group keeps its size. When neither button applies, the
            // whole group is GONE. Visibility is changed only when it differs.
            if (bean.needShowExpand(parentNodeBean)) {

                if (btnGroup.getVisibility() != View.VISIBLE) {
                    btnGroup.setVisibility(View.VISIBLE);
                }
                if (btnCollapsed.getVisibility() == View.VISIBLE) {
                    btnCollapsed.setVisibility(View.INVISIBLE);
                }
                if (btnExpand.getVisibility() != View.VISIBLE) {
                    btnExpand.setVisibility(View.VISIBLE);
                }
                commentNum.setText(String.format(StringResolver.getString(ResStrings.all_comments_replays), parentNodeBean.getReplyNum()));
            } else if (bean.needShowCollapsed(parentNodeBean)) {
                if (btnGroup.getVisibility() != View.VISIBLE) {
                    btnGroup.setVisibility(View.VISIBLE);
                }
                if (btnExpand.getVisibility() == View.VISIBLE) {
                    btnExpand.setVisibility(View.INVISIBLE);
                }
                if (btnCollapsed.getVisibility() != View.VISIBLE) {
                    btnCollapsed.setVisibility(View.VISIBLE);
                }

            } else {
                if (btnGroup.getVisibility() == View.VISIBLE) {
                    btnGroup.setVisibility(View.GONE);
                }
            }
        }
    }
}
