/*
 * Records each listener call as a short string in heard, in call order, so a test can check the
 * whole sequence with one list comparison; codes and ad styles are kept and messages are dropped.
 */
package com.ss.union.game.sdk.v.ad;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

import java.util.ArrayList;
import java.util.List;

/** A game's ad listener that writes down what it hears, in order. */
class Events implements IAdListener, IBannerListener, ISplashListener {
    final List<String> heard = new ArrayList<>();
    /**
     * The last result passed to the banner's onAdShow, kept for tests that read it.
     */
    BannerAdResult banner;

    @Override public void onError(int code, String msg) { heard.add("error " + code); }
    @Override public void onSuccess(int adStyle) { heard.add("success " + adStyle); }
    @Override public void onAdShow(BannerAdResult result) { banner = result; heard.add("show"); }
    @Override public void onAdShowFail(int code, String msg) { heard.add("fail " + code); }
    @Override public void onAdClosed() { heard.add("closed"); }
    @Override public void onAdClicked() { heard.add("clicked"); }
    @Override public void onJumpGamePage() { heard.add("jump"); }
    @Override public void onAdSkip() { heard.add("skip"); }
    /**
     * Both onAdShow overloads record "show", so the list alone does not tell a banner show from a
     * splash show; only the banner field does.
     */
    @Override public void onAdShow() { heard.add("show"); }

    /**
     * Lets an assertion failure print the heard sequence.
     */
    @Override public String toString() { return heard.toString(); }
}
