/*
 * Listens to a Facebook interstitial ad for FacebookManager, closing its loading dialog when the
 * ad loads, fails or is dismissed. A load shows the ad at once, a click fires the manager's
 * one-shot adCallback, and a failure shows a toast only while adShowing is set.
 */
package com.alpha.facebook;

import com.alpha.app.ActivityHolder;
import com.alpha.ui.ToastUtil;
import com.coconuttec.teenpatti.offline.saga.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialAdCallback implements InterstitialAdListener {
    final FacebookManager owner;

    InterstitialAdCallback(FacebookManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // adCallback is cleared after firing, so later clicks do not fire it again.
        if (this.owner.adCallback != null) {
            this.owner.adCallback.onFinish();
            this.owner.adCallback = null;
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
            // A failing cancel is only printed, so the ad is still shown below.
            try {
                this.owner.loadingDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The ad is shown as soon as it has loaded, without waiting for the caller.
        this.owner.interstitialAd.show();
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
            try {
                this.owner.loadingDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When adShowing is false, the load error passes silently.
        if (this.owner.adShowing) {
            ToastUtil.showLongToast(ActivityHolder.activity, ActivityHolder.activity.getString(
                    R.string.fb_ads_str));
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
            try {
                this.owner.loadingDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }
}
