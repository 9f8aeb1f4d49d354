/*
 * Sends a click in the add-social-accounts dialog to its static back handler or its submit
 * handler, picked by kind, passing the dialog and the clicked view.
 */
package app.editprofile.clicks;

import android.view.View;

import com.hello.callerid.ui.editProfile.dialogs.AddingSocialAccountsDialog;

public final class SocialAccountsClickListener implements View.OnClickListener {
    public final int kind;
    public final AddingSocialAccountsDialog dialog;

    public SocialAccountsClickListener(AddingSocialAccountsDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:

                AddingSocialAccountsDialog.onBackClick(dialog, view);
                break;
            // Every kind except 0 submits, so a wrong kind value submits and does not go back.
            default:

                AddingSocialAccountsDialog.onSubmitClick(dialog, view);
                break;
        }
    }
}
