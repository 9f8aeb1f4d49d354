/*
 * One click listener type serves three ReceivedMessagesFragment buttons, with action picking the
 * static handler that gets the fragment and the clicked view.
 */
package com.hello.callerid.ui.truth.fragments.received;

import android.view.View;

public final class ReceivedClickListener implements View.OnClickListener {
    public final int action;
    public final ReceivedMessagesFragment fragment;

    public ReceivedClickListener(ReceivedMessagesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are tested, so 2 or any other value, including negatives, copies the
        // profile link.
        switch (action) {
            case 0:
                ReceivedMessagesFragment.onTryAgainClick(fragment, view);
                break;
            case 1:
                ReceivedMessagesFragment.onShareProfileLinkClick(fragment, view);
                break;
            default:
                ReceivedMessagesFragment.copyProfileLink(fragment, view);
                break;
        }
    }
}
