package unnamed;

import android.view.View;

import com.hello.callerid.application.base.ui.alert.alert.AlertDialog;
import com.hello.callerid.application.base.ui.alert.types.TypesDialog;
import com.hello.callerid.application.services.call.CallerIdService;
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity;
import com.hello.callerid.ui.contactDetails.dialogs.TranslateDialog;
import com.hello.callerid.ui.help.HelpActivity;
import com.hello.callerid.ui.home.HomeActivity;
import com.hello.callerid.ui.home.fragments.blocked.ContactsDialog;
import com.hello.callerid.ui.home.fragments.dialer.HomeDialerFragment;
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment;
import com.hello.callerid.ui.home.fragments.premium.dilaogs.PremiumFeaturesDialog;
import com.hello.callerid.ui.premium.PremiumActivity;
import com.hello.callerid.ui.previewImage.PreviewImageDialogFragment;
import com.hello.callerid.ui.privacyAndSecurity.PrivacyAndSecurityActivity;
import com.hello.callerid.ui.search.dialogs.action.ActionDialog;
import com.hello.callerid.ui.serverError.ServerErrorActivity;
import com.hello.callerid.ui.truth.fragments.sentMessages.SentMessagesFragment;

/**
 * One click listener shared by 17 screens, dialogs and a service. The kind fixed at construction
 * picks a case that casts the stored target to its own type and calls that type's static click
 * method with the target and the clicked view. Because the target is a plain Object, only this
 * cast ties a kind to its owner.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Valid values are 8 to 25, except 19. Each value belongs to exactly one target type below.
     */
    public final int kind;
    /**
     * This must be an instance of the type that kind's case casts to. A mismatch is not caught at
     * construction and throws ClassCastException on the first click.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // There is no default branch. A kind with no case, such as 7, 19 or 26, makes the click do
        // nothing and raises no error.
        switch (kind) {
            case 8: {
                AlertDialog.onActionClick((AlertDialog) target, view);
                break;
            }
            case 9: {
                TypesDialog.onActionClick((TypesDialog) target, view);
                break;
            }
            case 10: {
                // The target here is a service, not a UI screen. The cast still works because any
                // object can be stored as the target.
                CallerIdService.performTvNameClick((CallerIdService) target, view);
                break;
            }
            case 11: {
                ContactDetailsActivity.runRetryContactDetails((ContactDetailsActivity) target, view);
                break;
            }
            case 12: {
                TranslateDialog.dismissOnClick((TranslateDialog) target, view);
                break;
            }
            case 13: {
                HelpActivity.onBackClick((HelpActivity) target, view);
                break;
            }
            case 14: {
                HomeActivity.onGoPremiumClicked((HomeActivity) target, view);
                break;
            }
            case 15: {
                ContactsDialog.onBackClicked((ContactsDialog) target, view);
                break;
            }
            case 16: {
                HomeDialerFragment.onDialerClick((HomeDialerFragment) target, view);
                break;
            }
            case 17: {
                // Kinds 17 and 20 both retry a package load, one in a fragment and one in an
                // activity, so the kind and the target type must match.
                PremiumFragment.retryLoadPackages((PremiumFragment) target, view);
                break;
            }
            case 18: {
                PremiumFeaturesDialog.onCloseClick((PremiumFeaturesDialog) target, view);
                break;
            }
            case 20: {
                PremiumActivity.retryGetPackages((PremiumActivity) target, view);
                break;
            }
            case 21: {
                PreviewImageDialogFragment.onCloseClick((PreviewImageDialogFragment) target, view);
                break;
            }
            case 22: {
                PrivacyAndSecurityActivity.handleBackClick((PrivacyAndSecurityActivity) target, view);
                break;
            }
            case 23: {
                ActionDialog.dismissFromView((ActionDialog) target, view);
                break;
            }
            case 24: {
                ServerErrorActivity.onRetryClick((ServerErrorActivity) target, view);
                break;
            }
            case 25: {
                SentMessagesFragment.onActionClick((SentMessagesFragment) target, view);
                break;
            }
        }
    }
}
