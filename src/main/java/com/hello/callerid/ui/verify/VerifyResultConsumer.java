package com.hello.callerid.ui.verify;

import com.hello.callerid.ui.verifyEmail.VerifyEmailViewModel;
import com.hello.callerid.ui.whatsappLogin.WhatsAppLoginViewModel;
import com.lyrebirdstudio.croppylib.ui.ImageCropViewModel;
import com.lyrebirdstudio.croppylib.util.bitmap.ResizedBitmap;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * One Rx consumer shared by several view models. Action picks the handler, and target holds what
 * is passed along with each emitted value.
 */
public final class VerifyResultConsumer implements Consumer {
    public final int action;
    public final Object target;

    public VerifyResultConsumer(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Actions 0 to 9 need target to be a Function1. Any other value needs an
        // ImageCropViewModel target and a ResizedBitmap value. A mismatch throws
        // ClassCastException on the first emission, not at construction.
        switch (action) {
            case 0:
                VerifyViewModel.sendCodeWithCallback$lambda$1(obj, (Function1) target);
                break;
            case 1:
                VerifyViewModel.sendCodeWithCallback$lambda$2(obj, (Function1) target);
                break;
            case 2:
                VerifyViewModel.forwardToCallback(obj, (Function1) target);
                break;
            case 3:
                VerifyViewModel.passToCallback(obj, (Function1) target);
                break;
            case 4:
                VerifyEmailViewModel.forwardToCallback(obj, (Function1) target);
                break;
            case 5:
                VerifyEmailViewModel.passToCallback(obj, (Function1) target);
                break;
            case 6:
                VerifyEmailViewModel.deliverToCallback(obj, (Function1) target);
                break;
            case 7:
                VerifyEmailViewModel.relayToCallback(obj, (Function1) target);
                break;
            case 8:
                WhatsAppLoginViewModel.verifyUserFromCheckUserOnlyProfile$lambda$1(obj, (Function1) target);
                break;
            case 9:
                WhatsAppLoginViewModel.verifyUserFromCheckUserOnlyProfile$lambda$2(obj, (Function1) target);
                break;
            default:
                ImageCropViewModel.a((ImageCropViewModel) target, (ResizedBitmap) obj);
                break;
        }
    }
}
