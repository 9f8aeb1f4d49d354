/*
 * Handles popup-menu item clicks for a received or sent message row. It forwards the row position,
 * message id and chosen item to a static fragment handler, and returns that handler's boolean,
 * which PopupMenu treats as whether the click was handled.
 */
package com.hello.callerid.ui.truth.fragments.received;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.hello.callerid.ui.truth.fragments.sentMessages.SentMessagesFragment;
import com.hello.callerid.ui.truth.items.ItemReceivedMessage;

public final class ReceivedMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int action;
    public final Object extra;
    public final int messageId;
    public final Object target;
    public final int position;

    /**
     * Argument order differs from field order.
     */
    public ReceivedMenuItemListener(int position, int messageId, int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.position = position;
        this.messageId = messageId;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The roles of target and extra swap between branches. Action 0 needs target to be the
        // ReceivedMessagesFragment and extra the ItemReceivedMessage. Any other action needs
        // target to be a String and extra the SentMessagesFragment.
        switch (action) {
            case 0:
                return ReceivedMessagesFragment.handleOptionsMenuItem((ReceivedMessagesFragment) target, (ItemReceivedMessage) extra, position, messageId, menuItem);
            default:
                return SentMessagesFragment.handleSentMenuItem((String) target, (SentMessagesFragment) extra, position, messageId, menuItem);
        }
    }
}
