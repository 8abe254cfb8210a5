/*
 * Keeps one shared reward-video ad for every screen. loadRewardVideoAd asks the ad SDK for an ad
 * under a fixed slot id, and the SDK's callbacks fill in the public fields. A load error clears
 * both fields. A fresh load stores the ad but leaves adReady false until the video is cached, so
 * callers should check adReady before showing rewardVideoAd. Tests also assign both fields
 * directly.
 */
package ad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Holds the next reward video. rewardVideoAd is set once an ad has loaded, and adReady once its
 * video is ready to play.
 */
public class AdManager {

    private static final String REWARD_VIDEO_CODE_ID = "reward_video";
    private static AdManager instance;

    public TTRewardVideoAd rewardVideoAd;
    public boolean adReady;

    /**
     * Creates the instance on first call and has no locking, so every caller is meant to reach it
     * from the same thread.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Asks the ad service for the next reward video.
     */
    public void loadRewardVideoAd(Context context) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(REWARD_VIDEO_CODE_ID).build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("ADManager", "reward video load failed: " + code + " " + message);
                rewardVideoAd = null;
                adReady = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                adReady = false;
            }

            @Override
            public void onRewardVideoCached() {
                adReady = true;
            }
        });
    }
}
