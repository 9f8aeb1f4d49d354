/*
 * Gives typed access to the send-message dialog layout: a back button, a toggle group with number
 * and email buttons, a country-code area made of a container, a picker and a plain view, recipient
 * and message inputs, a length counter and a send button. inflate inflates the layout and passes
 * the root to bind. bind first casts the root itself to serve as consContainer, then looks up the
 * eleven other required children in a fixed order. It either stores all of them in final fields or
 * throws, naming the first child that is missing.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.hbb20.CountryCodePicker;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/dialog_send_truth_message.xml (what AGP would generate). */
public final class DialogSendTruthMessageBinding implements ViewBinding {
    /**
     * Refers to the same object as consContainer, because bind passes one root into both fields.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not found by ID: bind assigns the root view itself here, so changes made through
     * consContainer, such as padding or visibility, also affect getRoot().
     */
    @NonNull
    public final LinearLayout consContainer;

    @NonNull
    public final ImageButton btnBack;

    /**
     * MaterialButtonToggleGroup from the Material Components library; checked-state handling for
     * btnNumber and btnEmail is left to callers.
     */
    @NonNull
    public final MaterialButtonToggleGroup groupMessageTypes;

    @NonNull
    public final MaterialButton btnNumber;

    @NonNull
    public final MaterialButton btnEmail;

    @NonNull
    public final RelativeLayout consCCP;

    /**
     * Country-code picker from the com.hbb20 library, found inside the layout rather than created
     * here.
     */
    @NonNull
    public final CountryCodePicker ccp;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewCcp;

    /**
     * Typed as AppCompatEditText, a subclass of EditText, whereas etMessage is typed only as
     * EditText; a layout view with this ID of another type throws ClassCastException in bind.
     */
    @NonNull
    public final AppCompatEditText etRecipient;

    @NonNull
    public final EditText etMessage;

    /**
     * This binding only exposes the counter; updating its text as etMessage changes is up to
     * callers.
     */
    @NonNull
    public final TextView tvLengthCounter;

    @NonNull
    public final MaterialButton btnSend;

    private DialogSendTruthMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout consContainer, @NonNull ImageButton btnBack, @NonNull MaterialButtonToggleGroup groupMessageTypes, @NonNull MaterialButton btnNumber, @NonNull MaterialButton btnEmail, @NonNull RelativeLayout consCCP, @NonNull CountryCodePicker ccp, @NonNull View viewCcp, @NonNull AppCompatEditText etRecipient, @NonNull EditText etMessage, @NonNull TextView tvLengthCounter, @NonNull MaterialButton btnSend) {
        this.rootView = rootView;
        this.consContainer = consContainer;
        this.btnBack = btnBack;
        this.groupMessageTypes = groupMessageTypes;
        this.btnNumber = btnNumber;
        this.btnEmail = btnEmail;
        this.consCCP = consCCP;
        this.ccp = ccp;
        this.viewCcp = viewCcp;
        this.etRecipient = etRecipient;
        this.etMessage = etMessage;
        this.tvLengthCounter = tvLengthCounter;
        this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSendTruthMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSendTruthMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params; the root is added by the addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_send_truth_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSendTruthMessageBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the child that was not found.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any missing-ID check. The root is used directly because
            // findChildViewById searches only beneath it and would never return the root itself.
            LinearLayout consContainer = (LinearLayout) rootView;
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.groupMessageTypes;
            // Looked up separately from btnNumber and btnEmail, so each of the three must carry
            // its own ID in the layout.
            MaterialButtonToggleGroup groupMessageTypes = ViewBindings.findChildViewById(rootView, id);
            if (groupMessageTypes == null) {
                break missingId;
            }
            id = R.id.btnNumber;
            MaterialButton btnNumber = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber == null) {
                break missingId;
            }
            id = R.id.btnEmail;
            MaterialButton btnEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnEmail == null) {
                break missingId;
            }
            id = R.id.consCCP;
            RelativeLayout consCCP = ViewBindings.findChildViewById(rootView, id);
            if (consCCP == null) {
                break missingId;
            }
            id = R.id.ccp;
            CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
            if (ccp == null) {
                break missingId;
            }
            id = R.id.viewCcp;
            View viewCcp = ViewBindings.findChildViewById(rootView, id);
            if (viewCcp == null) {
                break missingId;
            }
            id = R.id.etRecipient;
            AppCompatEditText etRecipient = ViewBindings.findChildViewById(rootView, id);
            if (etRecipient == null) {
                break missingId;
            }
            id = R.id.etMessage;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }
            id = R.id.tvLengthCounter;
            TextView tvLengthCounter = ViewBindings.findChildViewById(rootView, id);
            if (tvLengthCounter == null) {
                break missingId;
            }
            id = R.id.btnSend;
            MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }
            // The root is cast again for the rootView parameter; it is the same object already
            // held in consContainer.
            return new DialogSendTruthMessageBinding((LinearLayout) rootView, consContainer, btnBack, groupMessageTypes, btnNumber, btnEmail, consCCP, ccp, viewCcp, etRecipient, etMessage, tvLengthCounter, btnSend);
        }
        // If every view up to etMessage is found but tvLengthCounter is not, id still holds
        // R.id.tvLengthCounter, so the message ends with id/tvLengthCounter and btnSend is never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
