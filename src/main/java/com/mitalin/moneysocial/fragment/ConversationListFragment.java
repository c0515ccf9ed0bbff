/*
 * Shows one of two conversation lists, chosen by the watched argument, and keeps it in step with
 * ConversationMoneyManager. On start it copies the matching list from the manager and registers
 * with EventBus. Manager events carry an attention flag and are applied only when that flag
 * matches watched, so two instances can share the same events. A chat connection listener posts to
 * a main-looper handler that shows or hides an error banner, or sends the user back to login for
 * certain error codes. Swipe refresh asks the manager to reload, and the context menu deletes a
 * conversation from the chat client and the local store.
 */
package com.mitalin.moneysocial.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.util.NetUtils;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.mitalin.moneysocial.adapter.ConversationAdapter;
import com.mitalin.moneysocial.api.ConversationMoneyManager;

import base.BaseFragment;

import emchat.activity.ChatActivity;
import emchat.store.ChatLocalStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表
 */
public class ConversationListFragment extends BaseFragment {

  @BindView(R.id.iv_error_icon)
  ImageView mIvErrorIcon;
  @BindView(R.id.tv_error_msg)
  TextView mTvErrorMsg;
  @BindView(R.id.error_notice)
  FrameLayout mErrorNotice;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private LinearLayoutManager layoutManager;
  private ConversationAdapter adapter;
  private boolean watched;//是否是关注的人的消息列表

  public static ConversationListFragment newInstance(final boolean watched) {
    Bundle args = new Bundle();
    args.putBoolean("watched", watched);
    ConversationListFragment fragment = new ConversationListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_conversation_list, container, false);
  }

  /**
   * 显示或隐藏连接错误提示
   */
  protected Handler handler = new Handler(Looper.getMainLooper()) {

    @Override
    public void handleMessage(Message msg) {
      // Code 0 shows the connection-error banner and code 1 hides it; other codes are ignored.
      switch (msg.what) {
        case 0:
          showErrorNotice();
          break;
        case 1:
          hideErrorNotice();
          break;
        default:
          break;
      }
    }

  };

  /**
   * 连接监听listener
   */
  protected EMConnectionListener connectionListener = new EMConnectionListener() {

    @Override
    public void onDisconnected(final int error) {
      // runOnUiThread moves the text updates, the toast and the activity switch onto the UI
      // thread.
      getActivity().runOnUiThread(new Runnable() {

        @Override
        public void run() {
          // 这些错误码需要重新登录
          if (error == 207 || error == 206 || error == 305) {
            ToastUtils.showShort(getActivity(), "");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK starts login as the only activity in a fresh task.
            // Finishing the current activity afterwards leaves nothing behind it to return to.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            EMClient.getInstance().logout(true);
            getActivity().finish();
          } else {
            // The banner text tells apart a working network that cannot reach the chat server from
            // having no network at all. The text is set before code 0 makes the banner visible.
            if (NetUtils.hasNetwork(getActivity())) {
              //连接不到聊天服务器
              mTvErrorMsg.setText(R.string.can_not_connect_chat_server_connection);
            } else {
              //当前网络不可用，请检查网络设置
              mTvErrorMsg.setText(R.string.the_current_network);
            }
            handler.sendEmptyMessage(0);
          }
        }
      });
    }

    @Override
    public void onConnected() {
      // This goes through the handler because onConnected, unlike onDisconnected, has no
      // runOnUiThread of its own.
      handler.sendEmptyMessage(1);
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The listener is added in onInitialized. Removing it here, and dropping any queued banner
    // messages, keeps callbacks from reaching this fragment after it is destroyed.
    EMClient.getInstance().removeConnectionListener(connectionListener);
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Any item other than delete_message leaves the flag false. The flag is then passed to
    // deleteConversation to choose whether the stored messages are deleted too.
    boolean deleteMessages = false;
    if (item.getItemId() == R.id.delete_message) {
      deleteMessages = true;
    } else if (item.getItemId() == R.id.delete_conversation) {
      deleteMessages = false;
    }
    AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    // The RecyclerView gives its context menu no row (rows delete through their own long press)
    if (adapterContextMenuInfo == null) {
      return super.onContextItemSelected(item);
    }
    int position = adapterContextMenuInfo.position;
    EMConversation tobeDeleteConversation = adapter.getItem(position).conversation;
    if (tobeDeleteConversation != null) {
      // Group conversations are also removed from the @-mention helper's group list before
      // deletion.
      if (tobeDeleteConversation.getType() == EMConversation.EMConversationType.GroupChat) {
        EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteConversation.getUserName());
      }
      try {
        // 删除此会话
        EMClient.getInstance().chatManager().deleteConversation(tobeDeleteConversation.getUserName(), deleteMessages);
        ChatLocalStore localStore = new ChatLocalStore(getActivity());
        localStore.remove(tobeDeleteConversation.getUserName());
      } catch (Exception e) {
        e.printStackTrace();
      }

      adapter.removeItemAt(position);
    }
    // Returns true whether or not the row had a conversation, so the menu event counts as handled.
    return true;
  }

  @Override
  protected void onInitialized() {
    super.onInitialized();
    watched = getArguments().getBoolean("watched", false);
    // A swipe must travel 180dp, converted to pixels, before a refresh fires.
    mRefreshLayout.setDistanceToTriggerSync(DensityUtils.dp2px(getActivity(), 180));
    mRefreshLayout.setColorSchemeColors(Color.rgb(0x33, 0xb5, 0xa8), Color.rgb(0x40, 0x5c, 0x71));
    mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // The listener removes itself after the first layout, so it runs once. It then sets
            // the spinner to match whether the manager is already loading.
            mRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setRefreshing(ConversationMoneyManager.getInstance().isBusy());
          }
        });
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // This only asks the manager to reload. The spinner state and the new lists are applied by
        // the LoadingEvent and ConversationListEvent subscribers below.
        ConversationMoneyManager.getInstance().refreshConversations();
      }
    });
    layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new ConversationAdapter();
    mRecyclerView.setAdapter(adapter);
    // The context menu is registered on the whole list, and onContextItemSelected returns early
    // when the menu comes with no row position.
    registerForContextMenu(mRecyclerView);
    adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener<ConversationMoneyManager.ConversationItem>() {
      @Override
      public void onItemClick(ConversationMoneyManager.ConversationItem item, View view, int position) {
        EMConversation conversation = item.conversation;
        String username = conversation.getUserName();
        // Opening a chat with the current user's own name is refused with a toast.
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
          Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
        } else {
          // start chat activity
          ChatActivity.start(ConversationListFragment.this, username);
          // refresh item
          conversation.markAllMessagesAsRead();
          // Messages are marked read before the row is redrawn, so its unread state updates in
          // place.
          adapter.notifyItemChanged(position);
        }
      }
    });
    // footer view
    View footer = new View(getActivity());
    // A blank 65dp footer adds space after the last row.
    footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 65)));
    adapter.addFooterView(footer);
    EMClient.getInstance().addConnectionListener(connectionListener);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reloading here covers any events missed while the fragment was unregistered, between onStop
    // and onStart.
    loadConversations();
    EventBus.getDefault().register(this);
  }

  private void loadConversations() {
    if (watched) {
      // When watched is true the list uses the manager's attention items, and when false its other
      // items, matching the flag checks in the subscribers.
      adapter.setData(ConversationMoneyManager.getInstance().getAttentionItems());
    } else {
      adapter.setData(ConversationMoneyManager.getInstance().getOtherItems());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // This pairs with the register call in onStart, so the subscribers run only while the fragment
    // is started.
    EventBus.getDefault().unregister(this);
  }

  protected void hideErrorNotice() {
    mErrorNotice.setVisibility(View.GONE);
  }

  protected void showErrorNotice() {
    mErrorNotice.setVisibility(View.VISIBLE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGotConversations(ConversationMoneyManager.ConversationListEvent event) {
    // Each subscriber compares its event's flag to watched, so an update for one list is ignored
    // by the fragment showing the other list.
    if (watched == event.attention) {
      adapter.setData(event.items);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewMessage(ConversationMoneyManager.NewMessageEvent event) {
    if (watched == event.fromAttention) {
      // Reads the adapter's current item at the event's index. If it does not equal the event's
      // item, nothing is moved.
      ConversationMoneyManager.ConversationItem oldItem = adapter.getItem(event.index);
      // The adapter still holds the moved item at its old index: move it to the top (index 0
      // rebinds the row with its new last message).
      if (event.item.equals(oldItem)) {
        adapter.removeItemAt(event.index);
        adapter.insertItem(event.item, 0);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateConversation(ConversationMoneyManager.ConversationUpdatedEvent event) {
    if (watched == event.fromAttention) {
      // Replaces the row in place at the manager's index, so the adapter's order must match the
      // manager's list.
      adapter.setItem(event.index, event.item);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshChangeEvent(ConversationMoneyManager.LoadingEvent event) {
    // This is not filtered by watched, so every registered list shows or hides its spinner
    // together.
    mRefreshLayout.setRefreshing(event.enabled);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddConversation(ConversationMoneyManager.ConversationAddedEvent event) {
    if (watched == event.fromAttention) {
      // Added conversations are inserted at the top, ahead of the existing rows.
      adapter.insertItem(event.item, 0);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRemoveConversation(ConversationMoneyManager.ConversationRemovedEvent event) {
    if (watched == event.fromAttention) {
      // Removal is by item rather than by index, so it does not depend on positions matching the
      // manager's list.
      adapter.removeItem(event.item);
    }
  }
}
