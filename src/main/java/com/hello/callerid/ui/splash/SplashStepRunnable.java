/*
 * Runs one deferred splash-screen step on the captured SplashActivity, with step choosing which
 * static activity method is called.
 */
package com.hello.callerid.ui.splash;

public final class SplashStepRunnable implements Runnable {
    public final int step;
    public final SplashActivity activity;

    public SplashStepRunnable(SplashActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Steps 0 to 4 each have their own handler. Any other value, such as 5 or -1, falls to
        // navigateToHome, so an unknown step opens the home screen instead of failing.
        switch (step) {
            case 0:
                SplashActivity.applyRemoteConfigValues(activity);
                break;
            case 1:
                SplashActivity.routeToNextScreen(activity);
                break;
            case 2:
                SplashActivity.navigateToSignUp(activity);
                break;
            case 3:
                SplashActivity.navigateToSocialLogin(activity);
                break;
            case 4:
                SplashActivity.navigateToPermissions(activity);
                break;
            default:
                SplashActivity.navigateToHome(activity);
                break;
        }
    }
}
