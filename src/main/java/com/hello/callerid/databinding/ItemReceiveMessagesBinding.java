/*
 * Binds the receive-messages row: a LinearLayout root holding one SwitchButton. inflate creates
 * the tree from item_receive_messages and passes it to bind. bind finds the switch by ID or throws
 * an exception naming that ID.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.suke.widget.SwitchButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/item_receive_messages.xml (what AGP would generate). */
public final class ItemReceiveMessagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchButton swReceivingMessages;

    private ItemReceiveMessagesBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton swReceivingMessages) {
        this.rootView = rootView;
        this.swReceivingMessages = swReceivingMessages;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReceiveMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceiveMessagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only sets layout params. A true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_receive_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReceiveMessagesBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, a break can only mean swReceivingMessages is missing, and id already
        // holds its ID.
        missingId: {
            id = R.id.swReceivingMessages;
            SwitchButton swReceivingMessages = ViewBindings.findChildViewById(rootView, id);
            if (swReceivingMessages == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ItemReceiveMessagesBinding((LinearLayout) rootView, swReceivingMessages);
        }
        // The message carries the full resource name, ending in "id/swReceivingMessages".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
