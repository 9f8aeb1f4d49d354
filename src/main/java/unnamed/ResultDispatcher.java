/*
 * Passes a Play services Task success result to one of six static handlers in BaseActivity,
 * OtpActivity or ScannerActivity, chosen by a kind fixed at construction. Each handler gets the
 * untyped result and the stored Kotlin function, so each handler must accept whatever its task
 * yields.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.hello.callerid.application.base.ui.BaseActivity;
import com.hello.callerid.ui.otp.OtpActivity;
import com.hello.callerid.ui.scanner.ScannerActivity;

import kotlin.jvm.functions.Function1;

public final class ResultDispatcher implements OnSuccessListener {
    /**
     * This class only forwards the function to the chosen handler and never invokes it itself.
     */
    public final Function1 handler;
    public final int kind;

    /**
     * Unlike the click listeners, this constructor takes kind first and then the handler.
     */
    public ResultDispatcher(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 2: {
                BaseActivity.runOnUpdateInfoSuccess(result, handler);
                break;
            }
            case 3: {
                OtpActivity.onTaskSuccess(result, handler);
                break;
            }
            case 4: {
                ScannerActivity.invokeGalleryCloudCallback(result, handler);
                break;
            }
            case 5: {
                ScannerActivity.invokeCameraCloudCallback(result, handler);
                break;
            }
            case 6: {
                ScannerActivity.invokeCameraOnDeviceCallback(result, handler);
                break;
            }
            // Every other kind reaches the gallery on-device callback.
            default: ScannerActivity.invokeGalleryOnDeviceCallback(result, handler);
        }
    }
}
