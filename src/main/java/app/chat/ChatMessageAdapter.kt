/*
 * Shows a one-on-one chat as styled text rows and sends new messages through the IM SDK.
 * sendMessage inserts the bean via addMessage. It then gives the IM handler a SendStatusCallback
 * holding the returned index, so the send result redraws that row. convert renders row 0 as a
 * warning tip and other rows as a bold name prefix plus the message text, and starts a translation
 * request for flagged incoming messages. onAttachedToRecyclerView must run before addMessage or
 * scrollToLatest.
 */
package app.chat

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.call.ImMessageHandler
import app.call.ImMessageHandler2
import app.call.MessageTextFormatter
import app.call.SendOnlineCallback
import app.callback.Flagged
import app.common.StringResolver
import app.im.call.IdRes
import app.im.call.LayoutRes
import app.im.call.StringRes
import app.res3.AppSession
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.im.bean.ImMessageBean
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMTextElem
import kotlin.jvm.internal.Ref
import java.util.Locale
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder

/**
 * translateEnabled is read on each bind, so a change shows only on rows bound afterwards.
 */
class ChatMessageAdapter(
    context: Context,
    private val toUid: String,
    toUserName: String,
    var translateEnabled: Boolean
) : BaseItemAdapter<Any?>(context, LayoutRes.item_match_chat) {

    /**
     * Both prefixes are fixed at construction, so a later change of either name is not reflected.
     */
    private var selfPrefix: String = AppSession.getInstance().user.userNiceName + ": "
    private var otherPrefix: String = toUserName + ": "
    /**
     * These spans are shared by all rows. selfNameSpan colours the other party's prefix,
     * selfTextSpan the own prefix, and warningSpan the tip and type 10 messages.
     */
    private val selfNameSpan = ForegroundColorSpan(Color.parseColor("#FFFFFF"))
    private val selfTextSpan = ForegroundColorSpan(Color.parseColor("#FFFFFF"))
    private val warningSpan = ForegroundColorSpan(Color.parseColor("#68DCFC"))
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager

    /**
     * The bean is marked loading so its first bind shows the spinner. A -1 from addMessage means
     * there is no item list, so nothing is sent.
     */
    fun sendMessage(bean: ImMessageBean) {
        bean.isLoading = true
        val pos = addMessage(bean)
        if (pos == -1)
            return

        val handler2 = ImMessageHandler2.getInstance()
        val statusCallback = SendStatusCallback(bean, this, pos)
        // Sending needs push enabled, a handler target, a non-empty toUid, a raw SDK message and a
        // C2C conversation. Otherwise no send is made here and isLoading stays true.
        if (AppSession.getInstance().pushEnabled) {
            val target = handler2.target as Flagged?
            if (target != null) {
                val handler = target as ImMessageHandler
                if (!TextUtils.isEmpty(toUid)) {
                    val timRawMessage = bean.timRawMessage
                    if (timRawMessage != null) {
                        val conversation = TIMManager.getInstance()
                            .getConversation(TIMConversationType.C2C, handler.toImUserId(toUid))
                        if (conversation != null) {
                            // This is overwritten on each send, so the handler then holds the
                            // latest message's status callback.
                            handler.sendListener = statusCallback
                            // 在线消息回调只创建一次
                            if (handler.onlineSendCallback == null) {
                                val currentTimeMillis = System.currentTimeMillis()
                                // The callback is built once with the first message's bean, time
                                // and toUid, and later sends reuse it.
                                handler.onlineSendCallback = SendOnlineCallback(handler, bean, currentTimeMillis, toUid)
                            }
                            conversation.sendOnlineMessage(timRawMessage, handler.onlineSendCallback)
                        }
                    }
                }
            }
            // 读取首个文本元素，结果未被使用
            val element = bean.timRawMessage?.getElement(0)
            if (element is TIMTextElem) {
                element.text
            }
        }
    }

    /**
     * Every item is cast to ImMessageBean, row 0 included.
     */
    override fun convert(holder: ViewHolder, item: Any?, position: Int) {
        val item1 = item as ImMessageBean

        val textView = holder.getView<TextView>(IdRes.text);
        val builder = SpannableStringBuilder()
        // Row 0 always shows the warning tip instead of its message and skips the translation and
        // status views.
        if (position == 0) {
            val tip = StringResolver.getString(StringRes.match_chat_warning)
            builder.apply {
                append(tip)
                setSpan(warningSpan, 0, tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = builder
        } else {
            val tiMessage = item1.timRawMessage
            val contentText = MessageTextFormatter.format(ImMessageHandler2.getInstance().getMessageText(item1))
            if (item1.isFromSelf) {
                if (item1.type != 10) {
                    builder.apply {
                        append(selfPrefix)
                        setSpan(selfTextSpan, 0, selfPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, selfPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            } else {
                if (item1.type != 10) {
                    builder.apply {
                        append(otherPrefix)
                        setSpan(selfNameSpan, 0, otherPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 0, otherPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            builder.append(contentText)
            // Type 10 rows hold only contentText, so the range 0..contentText.length covers the
            // whole row, e.g. characters 0 to 11 of a 12-character text.
            if (item1.type == 10) {
                builder.setSpan(warningSpan, 0, contentText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = builder

            //处理该消息是否需要翻译
            val handler2 = ImMessageHandler2.getInstance()
            val handler = handler2.target as Flagged?
            var needTrans = false
            if (handler != null) {
                handler as ImMessageHandler
                // 第二个元素为文本 "1" 时表示消息需要翻译
                if (tiMessage != null
                    && tiMessage.elementCount > 1) {
                    val element = tiMessage.getElement(1)
                    if (element != null
                        && element.type == TIMElemType.Text) {
                        needTrans = "1" == (element as TIMTextElem).text
                    }
                }
            }
            val translateText = item1.translateContent
            val tv_translate = IdRes.tv_translate
            // These are the defaults: the translation is hidden, and the divider and dots are
            // shown only for flagged messages.
            holder.setVisibleOrGone(tv_translate, false)
            val translating = IdRes.view_line
            holder.setVisibleOrGone(translating, needTrans)
            val loading = IdRes.dot_loading
            holder.setVisibleOrGone(loading, needTrans)
            // A stored translation on an incoming message is shown directly, with the dots hidden
            // and no new request.
            if (translateEnabled
                && translateText.isNotEmpty()
                && !item1.isFromSelf) {
                holder.setVisibleOrGone(tv_translate, true)
                holder.setVisibleOrGone(translating, true)
                holder.setVisibleOrGone(loading, false)
                holder.setText2(tv_translate, translateText)
            } else if (translateEnabled && needTrans && !item1.isTranslated && !item1.isFromSelf) {
                val translationCallback = TranslationCallback(item1, holder)
                val curTimeMillis = System.currentTimeMillis()
                val element0 = item1.timRawMessage.getElement(0)
                // The text is held in a Ref so TranslateRequestCallback compares the translation
                // with the same stripped text.
                val reviewText = Ref.ObjectRef<String>()
                if (element0 is TIMTextElem) {
                    reviewText.element = element0.text
                }
                if (reviewText.element != null && reviewText.element!!.isNotEmpty()) {
                    // Bracketed tokens of CJK or word characters are dropped, e.g. "hello [ok]"
                    // becomes "hello ".
                    val regex = """\[([\u4e00-\u9fa5\w])+\]""".toRegex().replace(reviewText.element!!, "")
                    reviewText.element = regex
                    val textToTranslate = arrayOf(regex)
                    // This branch requires !isFromSelf, so the target is always the device
                    // language.
                    CommonHttpUtil.translateText(
                        textToTranslate,
                        if (item1.isFromSelf) item1.targetLanguage else Locale.getDefault().language,
                        TranslateRequestCallback(reviewText, item1, translationCallback, curTimeMillis)
                    )
                } else {
                    // A non-text or empty first element gives null at once, with no request.
                    translationCallback.onResult(null)
                }
            } else {
                holder.setVisibleOrGone(tv_translate, false)
                holder.setVisibleOrGone(translating, false)
                holder.setVisibleOrGone(loading, false)
            }
            // These use invisible rather than gone, so toggling the icons does not shift the text.
            holder.setVisibleOrInvisible(IdRes.icon_fail, item1.isSendFail)
            holder.setVisibleOrInvisible(
                IdRes.loading,
                item1.isLoading
            )
        }
    }

    /**
     * Returns the new index, or -1 when there is no list. If the previous last row was fully
     * visible, the list jumps to the new row; otherwise it scrolls smoothly. For example, with
     * rows 0-4 and row 4 fully visible, row 5 is reached by scrollToPosition(5).
     */
    fun addMessage(message: ImMessageBean?): Int {
        val data = items
        if (data != null) {
            val pos = data.size.also { data.add(message) }
            notifyItemInserted(pos)
            if (mLayoutManager.findLastCompletelyVisibleItemPosition() != pos - 1) {
                mRecyclerView.smoothScrollToPosition(pos)
            } else {
                mRecyclerView.scrollToPosition(pos)
            }
            return pos
        }
        return -1
    }

    /**
     * Jumps to the last row and does nothing when the list is empty.
     */
    fun scrollToLatest() {
        if (items.size > 0) {
            mLayoutManager.scrollToPosition(items.size - 1)
        }
    }

    /**
     * The cast throws unless the recycler has a LinearLayoutManager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = recyclerView
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        mLayoutManager = layoutManager as LinearLayoutManager
    }
}
