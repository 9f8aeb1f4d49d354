/*
 * Sends a click in the delete-account dialog to its static close handler or its confirm handler,
 * picked by kind, passing the dialog and the clicked view.
 */
package app.privacy.clicks;

import android.view.View;

import com.hello.callerid.ui.privacyAndSecurity.dialogs.DeleteMyAccountDialog;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final int kind;
    public final DeleteMyAccountDialog dialog;

    public DeleteAccountClickListener(DeleteMyAccountDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:

                DeleteMyAccountDialog.onCloseClick(dialog, view);
                break;
            // Every kind other than 0 confirms, so a wrong kind leads to confirmation, not
            // closing.
            default:

                DeleteMyAccountDialog.onConfirmClick(dialog, view);
                break;
        }
    }
}
