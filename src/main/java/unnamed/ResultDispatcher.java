package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

import com.facebook.login.LoginFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hello.callerid.application.base.ui.BaseActivity;
import com.hello.callerid.ui.otp.OtpActivity;
import com.hello.callerid.ui.scanner.ScannerActivity;

import kotlin.jvm.functions.Function1;

/**
 * One class implements two callback interfaces, and kind means different things in each. For
 * example, kind 0 goes to ActivityResultCallerKt in onActivityResult but to InAppUpdate in
 * onSuccess.
 */
public final class ResultDispatcher implements OnSuccessListener, ActivityResultCallback {
    public final Function1 handler;
    public final int kind;

    /**
     * Kind comes first here, unlike the other dispatchers, which take their target first.
     */
    public ResultDispatcher(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                ActivityResultCallerKt.a(result, handler);
                break;
            case 1: {
                ActivityResultCallerKt.b(result, handler);
                break;
            }
            // Only kinds other than 0 and 1 require result to be an ActivityResult. Anything else
            // throws ClassCastException.
            default: {
                LoginFragment.c(handler, (ActivityResult) result);
                break;
            }
        }

    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            // Return and break behave the same in these cases, since nothing follows the switch.
            case 0: InAppUpdate.onUpdateInfoSuccess(result, handler); return;
            case 1: InAppUpdate.onUpdateResultSuccess(result, handler); return;
            case 2: {
                BaseActivity.runOnUpdateInfoSuccess(result, handler);
                break;
            }
            case 3: {
                OtpActivity.onTaskSuccess(result, handler);
                break;
            }
            case 4: {
                ScannerActivity.invokeCloudCallback(result, handler);
                break;
            }
            case 5: {
                ScannerActivity.invokeAnalysisCallback(result, handler);
                break;
            }
            case 6: {
                ScannerActivity.invokeCameraCallback(result, handler);
                break;
            }
            // Every kind from 7 upward, and every negative kind, reaches the recognition callback.
            default: ScannerActivity.invokeRecognitionCallback(result, handler);
        }
    }
}
