package com.hello.callerid.ui.truth.fragments.received;

import android.view.View;

/**
 * Action 0 retries and 1 shares the profile link. Every other value copies the link, so copying is
 * the fallback for unknown codes.
 */
public final class ReceivedClickListener implements View.OnClickListener {
    public final int action;
    public final ReceivedMessagesFragment fragment;

    public ReceivedClickListener(ReceivedMessagesFragment receivedMessagesFragment, int i) {
        this.action = i;
        this.fragment = receivedMessagesFragment;
    }

    @Override
    public final void onClick(View view) {
        ReceivedMessagesFragment receivedFragment = this.fragment;
        switch (action) {
            case 0:
                ReceivedMessagesFragment.onTryAgainClick(receivedFragment, view);
                break;
            case 1:
                ReceivedMessagesFragment.onShareProfileLinkClick(receivedFragment, view);
                break;
            default:
                ReceivedMessagesFragment.copyProfileLink(receivedFragment, view);
                break;
        }
    }
}
