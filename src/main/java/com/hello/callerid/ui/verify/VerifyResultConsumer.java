package com.hello.callerid.ui.verify;

import com.hello.callerid.ui.verifyEmail.VerifyEmailViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * One Rx consumer for VerifyEmailViewModel's calls. Action picks the handler, and target holds the
 * callback that each emitted value is passed to.
 */
public final class VerifyResultConsumer implements Consumer {
    public final int action;
    public final Object target;

    public VerifyResultConsumer(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        // Target must be a Function1; otherwise the cast throws ClassCastException on the first
        // emission, not at construction. Actions 4 to 7 each pick a handler; any other value
        // does nothing.
        switch (action) {
            case 4:
                VerifyEmailViewModel.forwardToCallback(value, (Function1) target);
                break;
            case 5:
                VerifyEmailViewModel.passToCallback(value, (Function1) target);
                break;
            case 6:
                VerifyEmailViewModel.deliverToCallback(value, (Function1) target);
                break;
            case 7:
                VerifyEmailViewModel.relayToCallback(value, (Function1) target);
                break;
        }
    }
}
