/*
 * Lists chat conversations, one row per ConversationItem, and keeps a parallel list of user names
 * so an incoming message can be mapped to its row. setData, insertItem and removeItemAt keep that
 * list in step with the base adapter's data, while updateConversations takes the names from the
 * caller. Each row shows avatar, nickname, price and a money icon from the item's user and money
 * messages, plus unread count, last message, time and a send-failure icon from the chat
 * conversation. A tap goes to the item click listener; a long press confirms, then removes the
 * conversation through ConversationMoneyManager.
 */
package com.mitalin.moneysocial.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.ConversationMoneyManager;
import com.mitalin.moneysocial.api.ConversationMoneyManager.ConversationItem;

import db.msgmoney.MsgMoneyEntity;
import db.user.UserEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Conversation Adapter
 */
public class ConversationAdapter extends HeaderFooterAdapter<ConversationItem> {

    /**
     * Names by row index; indexOfMessage is only right while entry i names the user of data item
     * i.
     */
    List<String> usernames = new ArrayList<>();


    @Override
    protected BaseViewHolder<ConversationItem> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
    }



    /**
     * Unlike setData, the names come from the caller, who must give them in the same order as
     * list; a null names list leaves none, so indexOfMessage then returns -1.
     */
    public void updateConversations(List<ConversationItem> list, List<String> usernames) {
        super.setData(list);
        this.usernames.clear();
        if (usernames != null) {
            this.usernames.addAll(usernames);
        }
    }



    /**
     * Rebuilds the names from each item's userName in data order; a null list leaves no names.
     */
    @Override
    public void setData(List<ConversationItem> data) {
        super.setData(data);
        usernames.clear();
        if (data != null) {
            for (ConversationItem item : data) {
                usernames.add(item.userName);
            }
        }
    }

    @Override
    public boolean removeItemAt(int position) {
        // An out-of-range position leaves the names alone and is still passed to the base, whose
        // result is returned.
        if (position > -1 && position < usernames.size()) {
            usernames.remove(position);
        }
        return super.removeItemAt(position);
    }

    @Override
    public void insertItem(ConversationItem item, int index) {
        // Clamped into [0, count] as the base does. With 5 items: 7→5, 5→5, 3→3, -1→0.
        if (index > getDataCount()) {
            index = getDataCount();
        } else if (index < 0) {
            index = 0;
        }
        // Inserted at the clamped index before the base call so names and data shift together;
        // inserting at 1 into [a, b] gives [a, new, b] in both.
        usernames.add(index, item.userName);
        super.insertItem(item, index);
    }

    /**
     * Returns the row of the first name equal to the message's user name, or -1; with names [a, b,
     * c], a message from b gives 1.
     */
    public int indexOfMessage(EMMessage message) {
        return usernames.indexOf(message.getUserName());
    }

    class Holder extends BaseViewHolder<ConversationItem> {
        @BindView(R.id.avatar)
        CircleImageView mAvatar;
        @BindView(R.id.unread_msg_number)
        TextView mUnreadMsgNumber;
        @BindView(R.id.avatar_container)
        RelativeLayout mAvatarContainer;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.msg_state)
        ImageView mMsgState;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.iv_has_money)
        ImageView mIvHasMoney;
        @BindView(R.id.message)
        TextView mMessage;
        @BindView(R.id.list_itease_layout)
        RelativeLayout mListIteaseLayout;

        /**
         * The whole row, kept for the tap and long-press listeners set in bindData.
         */
        View rowView;

        public Holder(View itemView) {
            super(itemView);
            rowView = itemView;
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final ConversationItem item, final int position) {
            EMConversation conversation = item.conversation;
            UserEntity user = item.user;
            List<MsgMoneyEntity> messages = item.messages;
            // 获取与此会话的用户或者群聊ID
            String username = conversation.getUserName();

            // With a user record, its head image, nickname and price take precedence and the Ease
            // utilities only fill what it lacks; without one, avatar and nick come from the Ease
            // utilities by conversation user name.
            if(null != user) {
                if(!TextUtils.isEmpty(user.headImage)) {
                    // Anything thrown while starting the load is logged, and the rest of the row
                    // still binds.
                    try {
                        Glide.with(getContext()).load(ChatApi.toDownloadUrl(user.headImage,"head"))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                        mAvatar.setImageResource(R.drawable.ease_default_avatar);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(mAvatar);
                    } catch (Throwable throwable) {
                        com.orhanobut.logger.Logger.e(throwable, "Glide错误");
                    }
                }else {
                    EaseUserUtils.setUserAvatar(getContext(), username, mAvatar);
                }
                if(!TextUtils.isEmpty(user.nike)){
                    mName.setText(user.nike);
                }else {
                    //设置用户昵称
                    EaseUserUtils.setUserNick(username, mName);
                }

                // The money icon shows only when the item has at least one money message; a null
                // or empty list hides it.
                if(null != messages && messages.size()>0){
                    mIvHasMoney.setVisibility(View.VISIBLE);
                }else {
                    mIvHasMoney.setVisibility(View.GONE);
                }

                // An empty price clears the text but keeps the previous colour; otherwise the sign
                // picks the colour, so a formatted '-2.00' shows '¥-2.00' in red and '2.00' shows
                // '¥2.00' in green.
                if(!TextUtils.isEmpty(user.getMsgPrice())){
                    mTvPrice.setText("¥"+user.getMsgPriceFormat());
                    if(user.getMsgPriceFormat().startsWith("-")){
                        mTvPrice.setTextColor(getContext().getResources().getColor(R.color.red_key_word));
                    }else {
                        mTvPrice.setTextColor(getContext().getResources().getColor(R.color.greenGrass));

                    }
                }else{
                    mTvPrice.setText("");
                }

            }else {
                //设置用户头像
                EaseUserUtils.setUserAvatar(getContext(), username, mAvatar);
                //设置用户昵称
                EaseUserUtils.setUserNick(username, mName);
                // No price and no money icon, as in a new row, rather than a recycled row's.
                mTvPrice.setText("");
                mIvHasMoney.setVisibility(View.GONE);
            }


            updateUnreadState(conversation);
            updateLastMessage(conversation);

            // position is captured at bind time; the listener is replaced on every bind, so a
            // recycled row reports its current item.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(item,v,position);
                }
            });

            // Returning true consumes the long press so the tap listener does not fire too;
            // confirming removes the item through ConversationMoneyManager, not through this
            // adapter, and cancelling only dismisses.
            rowView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(null)
                            .setMessage("删除该会话?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ConversationMoneyManager.getInstance().removeConversation(item);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    return true;
                }
            });

        }

        private void updateUnreadState(EMConversation conversation){
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout stays the same
            // with or without unread messages.
            if (conversation.getUnreadMsgCount() > 0) {
                // 显示与此用户的消息未读数
                mUnreadMsgNumber.setText(String.valueOf(conversation.getUnreadMsgCount()));
                mUnreadMsgNumber.setVisibility(View.VISIBLE);
            } else {
                mUnreadMsgNumber.setVisibility(View.INVISIBLE);
            }
        }

        private void updateLastMessage(EMConversation conversation){
            // For a conversation with no messages nothing here is set, so message text, time and
            // failure icon keep what the view held before.
            if (conversation.getAllMsgCount() != 0) {
                EMMessage lastMessage = conversation.getLastMessage();

                // The last message's digest goes through the smiley converter and is set as
                // spannable so the emoticon spans are kept.
                mMessage.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMessage,this.getContext())),
                        TextView.BufferType.SPANNABLE);
                mTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

                // The failure icon appears only for an outgoing message whose send failed;
                // received and other outgoing messages hide it.
                if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                    mMsgState.setVisibility(View.VISIBLE);
                } else {
                    mMsgState.setVisibility(View.GONE);
                }
            }
        }
    }
}
