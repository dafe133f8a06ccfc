/*
 * Shows the local conversation list and reports the unread total. Each onResume calls
 * loadMessages, which reads every ChatConversation from MessageDao, rebuilds the shared
 * conversations list in place, notifies the adapter and passes the summed unread count to the
 * listener. Tapping a row opens ZimMessageActivity for that peer. Call setNavListener before the
 * fragment resumes, or that load reports to nobody.
 */
package com.briralix.date.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.briralix.date.R;
import com.briralix.date.db.ChatConversation;
import com.briralix.date.db.MessageDao;
import com.briralix.date.model.entity.ZimMessageRecord;
import com.briralix.date.ui.activity.ZimMessageActivity;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：本地会话列表（MessageDao 的 ChatConversation，每个对方一行，最新的在前），
 * 每行转成 ZimMessageRecord，显示头像、昵称、最后一条消息和未读数；未读总数通过 NavMessageListener 报给首页的角标。
 */
public class ZimNavMessageFragment extends Fragment {

    /**
     * Implemented by the host to show the unread total; it is called after each load that finds a
     * context.
     */
    public interface NavMessageListener {
        void onMessageCountChanged(int count);
    }

    private NavMessageListener navListener;
    /**
     * Filled and cleared in place, never replaced, and handed to the adapter in onCreateView, so a
     * position in this list is the row position on screen.
     */
    private final List<ZimMessageRecord> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    public static ZimNavMessageFragment newInstance() {
        ZimNavMessageFragment fragment = new ZimNavMessageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setNavListener(NavMessageListener listener) {
        this.navListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter(conversations);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                openConversation(conversations.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次显示，或从聊天页回来（会话内容和未读数可能已变）
        loadMessages();
    }

    /** 清空列表（随后 loadMessages 或 setRefreshEnabled(true) 重新读出）。 */
    public void clearMessages() {
        // Works before the view exists too; the adapter is notified only once it has been created.
        conversations.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 从数据库重新读出会话，并报告未读总数。 */
    public void loadMessages() {
        Context context = getContext();
        // Before attach or after detach there is no context: nothing is read, the list keeps its
        // old rows and no count is sent.
        if (context == null) {
            return;
        }
        List<ChatConversation> all = MessageDao.getInstance(context).getAll();
        conversations.clear();
        // Summed over every conversation; for example, counts 2, 0 and 5 report 7.
        int unread = 0;
        for (ChatConversation conversation : all) {
            ZimMessageRecord record = new ZimMessageRecord();
            record.setFriendid(conversation.getUserId());
            record.setFriendName(conversation.getName());
            record.setFriendPhoto(conversation.getPhoto());
            record.setContent(lastText(conversation));
            record.setSendTime(conversation.getTime());
            record.setUnReadNum(conversation.getCount());
            conversations.add(record);
            unread += conversation.getCount();
        }
        // The adapter is null before onCreateView; the filled list is still shown once the view is
        // built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (navListener != null) {
            navListener.onMessageCountChanged(unread);
        }
    }

    /** true（有新消息后）：重新读出列表；false（切到消息页时）：列表保持不变。 */
    public void setRefreshEnabled(boolean enabled) {
        // False does nothing, so the list keeps whatever it last loaded.
        if (enabled) {
            loadMessages();
        }
    }

    private void openConversation(ZimMessageRecord conversation) {
        // Reads the user's own id from preferences, with an empty string when none is stored.
        String userId = SpUtils.get(getContext(), "userid", "");
        Intent intent = new Intent(getActivity(), ZimMessageActivity.class);
        intent.putExtra("chatMode", true);
        intent.putExtra("targetName", conversation.getFriendName());
        intent.putExtra("userId", userId);
        // Prefixing an empty string turns the long id into text, so 1024 becomes "1024"; the chat
        // screen receives both ids as strings.
        intent.putExtra("friendId", "" + conversation.getFriendid());
        intent.putExtra("photoUrl", conversation.getFriendPhoto());
        startActivity(intent);
    }

    /** 会话内容可能是规则消息的 JSON（status 1、2），此时显示其中的文字。 */
    static String lastText(ChatConversation conversation) {
        // Only text that starts with { and ends with } is tried as JSON. For {"content":"hi"} the
        // result is hi. JSON without a content field and ordinary text both return the trimmed
        // string, a parse failure returns the raw string untrimmed, and null returns an empty
        // string.
        String content = conversation.getContent();
        if (content != null && content.startsWith("{") && content.endsWith("}")) {
            try {
                ZimMsgRuleRecord record = JSON.parseObject(content, ZimMsgRuleRecord.class);
                if (record != null && record.getContent() != null) {
                    return record.getContent();
                }
            } catch (RuntimeException e) {
                return content;
            }
        }
        return content == null ? "" : content.trim();
    }

    /**
     * Binds each record to item_conversation: name, last text, unread badge and avatar.
     */
    static class ConversationAdapter extends BaseQuickAdapter<ZimMessageRecord, BaseViewHolder> {

        ConversationAdapter(List<ZimMessageRecord> data) {
            super(R.layout.item_conversation, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ZimMessageRecord item) {
            helper.setText(R.id.tv_conv_name, item.getFriendName() == null ? "" : item.getFriendName());
            helper.setText(R.id.tv_conv_content, item.getContent());
            // The count text is always set, but the badge is visible only above zero, so a
            // recycled row never shows a stale number.
            helper.setText(R.id.tv_conv_count, String.valueOf(item.getUnReadNum()));
            helper.setVisible(R.id.tv_conv_count, item.getUnReadNum() > 0);
            ImageView photo = helper.getView(R.id.iv_conv_photo);
            if (!TextUtils.isEmpty(item.getFriendPhoto())) {
                Glide.with(mContext).load(item.getFriendPhoto()).placeholder(R.color.gray_e8)
                        .error(R.color.gray_e8).centerCrop().into(photo);
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous peer's
                // avatar when this one has none.
                photo.setImageDrawable(null);
            }
        }
    }
}
