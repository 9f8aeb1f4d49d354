package com.hello.callerid.ui.truth.fragments.received;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.hello.callerid.ui.truth.fragments.sentMessages.SentMessagesFragment;
import com.hello.callerid.ui.truth.items.ItemReceivedMessage;

/**
 * Popup menu listener shared by the received and sent message lists. The types of target and extra
 * depend on action.
 */
public final class ReceivedMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int action;
    public final Object extra;
    public final int group;
    public final Object target;
    public final int position;

    /**
     * Argument order differs from field order: i is position, i2 is group and i3 is action.
     */
    public ReceivedMenuItemListener(int i, int i2, int i3, Object obj, Object obj2) {
        this.action = i3;
        this.target = obj;
        this.extra = obj2;
        this.position = i;
        this.group = i2;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handleOptionsMenuItem;
        boolean handleSentMenuItem;
        switch (action) {
            case 0:
                handleOptionsMenuItem = ReceivedMessagesFragment.handleOptionsMenuItem((ReceivedMessagesFragment) target, (ItemReceivedMessage) extra, position, group, menuItem);
                return handleOptionsMenuItem;
            // Any action other than 0 casts target to String and extra to the sent fragment. Wrong
            // types throw ClassCastException only when an item is clicked.
            default:
                handleSentMenuItem = SentMessagesFragment.handleSentMenuItem((String) target, (SentMessagesFragment) extra, position, group, menuItem);
                return handleSentMenuItem;
        }
    }
}
