package app.callbacks;

import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.CameraX;
import androidx.camera.core.impl.Config;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.hello.callerid.ui.accountExistsSocial.AccountExistsSocialActivity;
import com.hello.callerid.ui.home.fragments.premium.PremiumFragment;
import com.hello.callerid.ui.offer.OfferActivity;
import com.hello.callerid.ui.premium.PremiumActivity;
import com.hello.callerid.ui.socialLogin.SocialLoginActivity;
import com.lyrebirdstudio.croppylib.ui.CroppedBitmapData;
import com.lyrebirdstudio.croppylib.util.bitmap.BitmapUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Deferred;

import org.json.JSONObject;

/**
 * Implements many single-method callback interfaces at once. first and second hold captured
 * arguments whose types depend on which interface method is called and, where it switches, on
 * action. Action codes tested here are 1, 6, 8, 9, 11, 12 and 13, and every switch sends all other
 * values to its default branch.
 */
public final class MultiActionCallback implements Config.OptionMatcher, CallbackToFutureAdapter.Resolver,
        NavigationView.OnNavigationItemSelectedListener, ViewIndexingTrigger.OnShakeListener, FileDownloadTask.Callback,
        SynchronizationGuard.CriticalSection, Continuation, GraphRequest.GraphJSONObjectCallback,
        SkuDetailsResponseListener, CompletableOnSubscribe, SingleOnSubscribe {
    public final int action;
    public final Object first;
    public final Object second;

    public MultiActionCallback(int i, Object obj, Object obj2) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Ignores action. first must be a File and second a CroppedBitmapData.
     */
    @Override
    public final void subscribe(CompletableEmitter emitter) {
        BitmapUtils.a((File) this.first, (CroppedBitmapData) this.second, emitter);
    }

    /**
     * Ignores action. first must be the builder and second the Config.
     */
    @Override
    public final boolean onOptionMatched(Config.Option option) {
        return CaptureRequestOptions.Builder.a((CaptureRequestOptions.Builder) this.first, (Config) this.second, option);
    }

    /**
     * Ignores action. first must be a Context and second a Uri.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) throws FileNotFoundException {
        BitmapUtils.b((Context) this.first, (Uri) this.second, emitter);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Action 1 passes second before first, unlike the default branch, so the CameraX instance
        // sits in second and the provider in first.
        switch (this.action) {
            case 1:
                return ProcessCameraProvider.d((CameraX) this.second, (ProcessCameraProvider) this.first, completer);
            default:
                return CoroutineAdapterKt.a((Deferred) this.first, this.second, completer);
        }
    }

    @Override
    public final void onComplete(File cacheFile) {
        ((ModelManager.TaskHandler.Companion) null).b((ModelManager.TaskHandler) this.first, (Model) this.second, cacheFile);
    }

    @Override
    public final Object then(Task task) {
        // Actions 8 and 9 take a ConfigFetchHandler plus a Date or a Map. Any other value treats
        // second as a further Task, passed alongside the one just completed.
        switch (this.action) {
            case 8:
                return ConfigFetchHandler.d((ConfigFetchHandler) this.first, (Date) this.second, task);
            case 9:
                return ConfigFetchHandler.e((ConfigFetchHandler) this.first, (Map) this.second, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.first, (Task) this.second, task);
        }
    }

    @Override
    public final Object execute() {
        // Action 6 casts second to Iterable, and any other value casts it to Map.
        switch (this.action) {
            case 6:
                return Uploader.g((Uploader) this.first, (Iterable) this.second);
            default:
                return Uploader.c((Uploader) this.first, (Map) this.second);
        }
    }

    /**
     * Ignores action. first must be the NavController and second the NavigationView.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return NavigationUI.b((NavController) this.first, (NavigationView) this.second, item);
    }

    @Override
    public final void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        // Action 11 reports to the account-exists screen, and any other value goes to social
        // login. first is always the Facebook access token.
        switch (this.action) {
            case 11:
                AccountExistsSocialActivity.onFacebookProfileLoaded((AccessToken) this.first, (AccountExistsSocialActivity) this.second, jSONObject, graphResponse);
                break;
            default:
                SocialLoginActivity.handleFacebookMeResponse((AccessToken) this.first, (SocialLoginActivity) this.second, jSONObject, graphResponse);
                break;
        }
    }

    /**
     * Ignores action. first must be the fetched app settings and second a String.
     */
    @Override
    public final void onShake() {
        CodelessManager.b((FetchedAppSettings) this.first, (String) this.second);
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        // first holds a String and second the screen. Action 12 goes to the premium fragment, 13
        // to the offer screen and anything else to the premium activity.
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
