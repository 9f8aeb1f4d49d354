package app.callbacks;

import android.view.View;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.AudioStreamImpl;

import com.google.android.material.internal.ViewUtils;
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity;
import com.hello.callerid.ui.home.fragments.search.SearchFragment;

/**
 * Defers a call that takes one object and one boolean, both fixed at construction. Action selects
 * which call runs.
 */
public final class BooleanActionRunnable implements Runnable {
    public final int action;
    public final boolean flag;
    public final Object target;

    public BooleanActionRunnable(int i, Object obj, boolean z) {
        this.action = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        // Values 0 to 3 each pick a handler. Any other value treats target as a SearchFragment, so
        // a wrong target type fails with ClassCastException only when the runnable runs.
        switch (action) {
            case 0:
                Camera2CameraControl.g((Camera2CameraControl) this.target, this.flag);
                break;
            case 1:
                AudioStreamImpl.a((AudioStream.AudioStreamCallback) this.target, this.flag);
                break;
            case 2:
                ViewUtils.a((View) this.target, this.flag);
                break;
            case 3:
                ContactDetailsActivity.runMaximumAddingDialog((ContactDetailsActivity) this.target, this.flag);
                break;
            default:
                SearchFragment.updateLocalCall((SearchFragment) this.target, this.flag);
                break;
        }
    }
}
