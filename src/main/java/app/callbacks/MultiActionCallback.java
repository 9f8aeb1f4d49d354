/*
 * Routes Facebook Graph request completions and Play Billing SKU detail results to static handlers
 * on the screen that started the request. The constructor captures an action code and two
 * arguments, and the instance is then handed to the library as its callback. When the library
 * calls back, the matching switch casts first and second to the types the chosen handler expects
 * and passes the library's results through unchanged. Because the casts happen only at that point,
 * a wrong pairing of action and arguments throws ClassCastException when the callback fires, not
 * at construction.
 */
package app.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.hello.callerid.ui.accountExistsSocial.AccountExistsSocialActivity;
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment;
import com.hello.callerid.ui.offer.OfferActivity;
import com.hello.callerid.ui.premium.PremiumActivity;
import com.hello.callerid.ui.socialLogin.SocialLoginActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements two single-method callback interfaces at once. first and second hold captured
 * arguments whose types depend on which interface method is called and on action. Action codes
 * tested here are 11, 12 and 13, and every switch sends all other values to its default branch.
 */
public final class MultiActionCallback implements GraphRequest.GraphJSONObjectCallback, SkuDetailsResponseListener {
    /**
     * Each code only matters to one callback. 11 is tested only in onCompleted, and 12 and 13 only
     * in onSkuDetailsResponse. For example, action 12 reaching onCompleted goes to the
     * SocialLoginActivity default.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public MultiActionCallback(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCompleted(JSONObject json, GraphResponse response) {
        // Both branches need first to be the AccessToken and second the activity, in that order.
        switch (this.action) {
            case 11:
                AccountExistsSocialActivity.onFacebookProfileLoaded((AccessToken) this.first, (AccountExistsSocialActivity) this.second, json, response);
                break;
            default:
                SocialLoginActivity.handleFacebookMeResponse((AccessToken) this.first, (SocialLoginActivity) this.second, json, response);
                break;
        }
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        // All three branches cast first to String, so only second's type changes with the action.
        switch (this.action) {
            case 12:
                PremiumFragment.onSkuDetailsResponse((String) this.first, (PremiumFragment) this.second, billingResult, list);
                break;
            case 13:
                OfferActivity.handleSkuDetailsResponse((String) this.first, (OfferActivity) this.second, billingResult, list);
                break;
            default:
                PremiumActivity.getSkuListResult((String) this.first, (PremiumActivity) this.second, billingResult, list);
                break;
        }
    }
}
