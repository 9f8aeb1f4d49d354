package com.hello.callerid.ui.splash;

/**
 * Runs one splash step picked by the step code. Values 0 to 4 each map to a step, and any other
 * value, negative or above 4, opens the home screen.
 */
public final class SplashStepRunnable implements Runnable {
    public final int step;
    public final SplashActivity activity;

    public SplashStepRunnable(SplashActivity splashActivity, int i) {
        this.step = i;
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        switch (step) {
            case 0:
                SplashActivity.applyRemoteConfigValues(splashActivity);
                break;
            case 1:
                SplashActivity.routeToNextScreen(splashActivity);
                break;
            case 2:
                SplashActivity.navigateToSignUp(splashActivity);
                break;
            case 3:
                SplashActivity.navigateToSocialLogin(splashActivity);
                break;
            case 4:
                SplashActivity.navigateToPermissions(splashActivity);
                break;
            default:
                SplashActivity.navigateToHome(splashActivity);
                break;
        }
    }
}
