/*
 * Sends a click in the quick-tagging dialog to its static close handler or its save handler,
 * picked by kind.
 */
package app.tagging.clicks;

import android.view.View;

import com.hello.callerid.ui.tagging.QuickTaggingDialog;

public final class QuickTaggingClickListener implements View.OnClickListener {
    public final int kind;
    public final QuickTaggingDialog dialog;

    public QuickTaggingClickListener(QuickTaggingDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        switch (kind) {
            case 0: QuickTaggingDialog.onCloseClick(dialog, view); break;
            // Every kind other than 0 saves, so a wrong kind saves and does not close.
            default: QuickTaggingDialog.onSaveClick(dialog, view);
        }
    }
}
