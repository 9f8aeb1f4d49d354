package app.onesignal.dialogs;

import android.content.DialogInterface;

import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings;

/**
 * Adapts a dialog button click to one of two static handlers. The callback, dialog and button
 * index i are passed on unchanged.
 */
public final class PrepromptDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AlertDialogPrepromptForAndroidSettings.Callback callback;

    public PrepromptDialogClickListener(AlertDialogPrepromptForAndroidSettings.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: AlertDialogPrepromptForAndroidSettings.a(callback, dialogInterface, i); break;
            default: AlertDialogPrepromptForAndroidSettings.b(callback, dialogInterface, i);
        }
    }
}
