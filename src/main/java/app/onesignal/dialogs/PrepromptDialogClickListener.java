package app.onesignal.dialogs;

import android.content.DialogInterface;

import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings;

/**
 * Adapts a dialog button click to the callback: kind 0 accepts and every other value declines.
 * The dialog and button index are not used.
 */
public final class PrepromptDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AlertDialogPrepromptForAndroidSettings.Callback callback;

    public PrepromptDialogClickListener(AlertDialogPrepromptForAndroidSettings.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: callback.onAccept(); break;
            default: callback.onDecline();
        }
    }
}
