package app.walk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qisi.walkstep.view.SlyderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ad.AdManager;
import base.BaseFragment;
import dialog.PrizeDialog;
import model.CoinRecord;
import record.CoinRecordSender;
import res.Ids;
import res.Images;
import res.Layouts;
import store.SpStore;
import util.DateUtils;
import util.SpUtils;

/**
 * Spin-to-win screen. Draws are counted per calendar day in the "step_data" store under a
 * "yyyy-MM-dd" key. Every change to drawCount must be written back there or it is lost when the
 * fragment is rebuilt.
 */
public class LuckyDrawFragment extends BaseFragment implements View.OnClickListener {
    
    public List<String> prizeTitles;
    public String[] prizeLabels;
    public List<Bitmap> prizeBitmaps;
    public SlyderView wheelView;
    public TextView countText;
    public int drawCount = 1;
    public SpStore coinStore;
    public int coinCount;
    public AdManager adManager;
    public boolean adRewarded = false;

    public final void initData() {
        adManager = AdManager.getInstance();
        String todayDate = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
        // A day with no saved entry starts with one free draw. The cast needs the stored value to
        // be an Integer, which is what drawPrize and onAdClose write.
        drawCount = (int) SpUtils.get(context, "step_data", todayDate, 1);
        coinStore = new SpStore(context);

        // prizeLabels, prizeTitles and prizeBitmaps are index-aligned, twelve entries each. The
        // slot passed to setmLuckNum in drawPrize awards the prize at that same index, so reorder
        // all three lists and drawPrize together.
        prizeLabels = new String[]{
                "200金币",
                "现金5毛",
                "100金币",
                "次数+5",
                "再接再厉",
                "次数+2",
                "现金1元",
                "500金币",
                "次数+1",
                "888金币",
                "再接再厉",
                "1888金币"
        };

        prizeBitmaps = new ArrayList<>();
        prizeTitles = new ArrayList<>();
        prizeTitles.add("200金币");
        prizeTitles.add("现金5毛");
        prizeTitles.add("100金币");
        prizeTitles.add("次数+5");
        prizeTitles.add("再接再厉");
        prizeTitles.add("次数+2");
        prizeTitles.add("现金1元");
        prizeTitles.add("500金币");
        prizeTitles.add("次数+1");
        prizeTitles.add("888金币");
        prizeTitles.add("再接再厉");
        prizeTitles.add("1888金币");
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.coin));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.cash));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.coin));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.chance));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.retry));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.chance));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.cash));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.coin));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.chance));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.bigCoin));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.retry));
        prizeBitmaps.add(BitmapFactory.decodeResource(this.getResources(), Images.bigCoin));
    }

    /**
     * Needs initData to have run first, since it hands over prizeBitmaps and reads drawCount.
     */
    public final void initViews(View view) {
        countText = view.findViewById(Ids.countText);
        countText.setOnClickListener(this);

        wheelView = view.findViewById(Ids.wheelView);
        wheelView.setBitmaps(prizeBitmaps);
        wheelView.setOnLuckPanAnimEndListener(new SlyderView.OnLuckPanAnimEndListener() {
            
            @Override
            public void onAnimEnd(int index, String label) {
                // drawCount was already decremented when the spin started, so this shows the draws
                // left after the one just spun.
                if (drawCount > 0) {
                    countText.setText("抽奖次数x" + drawCount);
                } else {
                    countText.setText("看视频得次数");
                }
                PrizeDialog prizeDialog = new PrizeDialog(context, label);
                prizeDialog.show();
            }
        });
        wheelView.setmLuckStr(prizeLabels);
        wheelView.setTitles(prizeTitles);
        
        if (drawCount > 0) {
            countText.setText("抽奖次数x" + drawCount);
        } else {
            countText.setText("看视频得次数");
        }
    }

    /**
     * Decides the prize before the wheel turns. Coins and extra draws are stored first, and then
     * the wheel is sent to the matching slot to animate.
     */
    public final void drawPrize() {
        coinCount = (int) coinStore.get("Coin_Num", 0);
        CoinRecordSender coinRecordSender = new CoinRecordSender();
        int randomValue;
        
        if (drawCount > 0) {
            // Map a random value in [0, 10000) to a slot on the wheel
            randomValue = new Random().nextInt(10000);
            
            // Odds out of 10000: slot 6 and slot 1 get one value each; slot 4 gets 1111
            // (8889-9999); slot 10 gets 2221; slot 8 gets 1065; slot 9 gets 500; slot 11 gets 200;
            // slot 0 gets 1400; slot 2 gets 1500; slot 5 gets 700; slot 7 gets 800; slot 3 gets
            // the remaining 501 (0-500). The ranges sum to exactly 10000, so every value lands
            // somewhere.
            if (randomValue == 8888) {
                wheelView.setmLuckNum(6);
            } else if (randomValue == 6666) {
                wheelView.setmLuckNum(1);
            } else if (randomValue > 8888) {
                wheelView.setmLuckNum(4);
            } else if (randomValue >= 6666 && randomValue < 8888) {
                wheelView.setmLuckNum(10);
            } else if (randomValue > 5600 && randomValue < 6666) {
                wheelView.setmLuckNum(8);
                // Extra draws are added before the decrement below. With one draw left, "+1"
                // therefore ends at one again rather than zero.
                drawCount = drawCount + 1;
            } else if (randomValue > 5100 && randomValue <= 5600) {
                // Coins are a read-modify-write of "Coin_Num" using the value read at the top of
                // this method.
                coinStore.put("Coin_Num", coinCount + 888);
                wheelView.setmLuckNum(9);
                
                String timeStamp = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                // Each coin credit is also logged to "coin_re", keyed by a timestamp with
                // one-second resolution, so two credits in the same second share one key.
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "888", "抽奖"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
            } else if (randomValue > 4900 && randomValue <= 5100) {
                coinStore.put("Coin_Num", coinCount + 1888);
                wheelView.setmLuckNum(11);
                
                String timeStamp = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "1888", "抽奖"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
            } else if (randomValue > 3500 && randomValue <= 4900) {
                coinStore.put("Coin_Num", coinCount + 200);
                wheelView.setmLuckNum(0);
                
                String timeStamp = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "200", "抽奖"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
            } else if (randomValue > 2000 && randomValue <= 3500) {
                coinStore.put("Coin_Num", coinCount + 100);
                wheelView.setmLuckNum(2);
                
                String timeStamp = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "100", "抽奖"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
            } else if (randomValue > 1300 && randomValue <= 2000) {
                wheelView.setmLuckNum(5);
                drawCount = drawCount + 2;
            } else if (randomValue > 500 && randomValue <= 1300) {
                coinStore.put("Coin_Num", coinCount + 500);
                wheelView.setmLuckNum(7);
                
                String timeStamp = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                String recordText = coinRecordSender.send(new CoinRecord(timeStamp, "500", "抽奖"));
                SpUtils.put(context, "coin_re", timeStamp, recordText);
            } else {
                wheelView.setmLuckNum(3);
                drawCount = drawCount + 5;
            }
        } else {
            // Reward videos are offered only after this date
            if (System.currentTimeMillis() > DateUtils.parse("yyyy-MM-dd", "2024-04-04") * 1000L) {
                showRewardAd();
            }
            // Only used by the log line; no slot is chosen when no draws remain.
            randomValue = 0;
        }
        
        Log.e("jdoe", " ok = " + randomValue + "      num = " + drawCount);
        
        // After the ad branch, drawCount is still 0 because showRewardAd only starts the ad. Draws
        // are added later in onAdClose, so no spin happens on this click.
        if (drawCount > 0) {
            wheelView.startSpin();
            drawCount--;
        } else if (System.currentTimeMillis() > DateUtils.parse("yyyy-MM-dd", "2024-04-04") * 1000L) {
            countText.setText("看视频得次数");
        } else {
            countText.setText("明天再来吧");
        }
        
        String todayDate = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
        // Written on every click, including the path with no draws left.
        SpUtils.put(context, "step_data", todayDate, drawCount);
    }

    /**
     * Shows the loaded reward video, or a retry toast when none is ready. Three draws are granted
     * only when the ad closes after onRewardVerify has set adRewarded.
     */
    public final void showRewardAd() {
        if (adManager.rewardVideoAd == null || !adManager.adReady) {
            Toast.makeText(context, "请在网络良好状态下重试", Toast.LENGTH_SHORT).show();
            adManager.loadRewardVideoAd(context);
            return;
        }
        
        adManager.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("ADManager", "Callback --> rewardVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("ADManager", "Callback --> rewardVideoAd bar click");
            }

            @Override
            public void onAdClose() {
                Log.d("ADManager", "Callback --> rewardVideoAd close");
                adManager.loadRewardVideoAd(context);
                
                if (adRewarded) {
                    // Adds three draws, clears the flag for the next video, saves the draws under
                    // today's key and updates the label. The draw itself needs another click.
                    drawCount += 3;
                    adRewarded = false;
                    
                    String todayDate = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
                    SpUtils.put(context, "step_data", todayDate, drawCount);
                    
                    countText.setText("抽奖次数x" + drawCount);
                } else {
                    Toast.makeText(context, "抽奖失败，须观看整段视频才能获得奖励哦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d("ADManager", "Callback --> rewardVideoAd complete");
                adManager.loadRewardVideoAd(context);
            }

            @Override
            public void onVideoError() {
                Log.e("ADManager", "Callback --> rewardVideoAd error");
                // A playback error clears the flag, so closing the ad afterwards grants nothing.
                adRewarded = false;
            }

            @Override
            public void onRewardVerify(boolean isVerified, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                String logMessage = "verify:" + isVerified + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                Log.e("ADManager", "Callback --> " + logMessage);
                adRewarded = isVerified;
            }

            @Override
            public void onRewardArrived(boolean isVerified, int rewardType, Bundle extraInfo) {
            }

            @Override
            public void onSkippedVideo() {
                Log.e("ADManager", "Callback --> rewardVideoAd has onSkippedVideo");
            }
        });

        adManager.rewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        // Cleared right after showing so the same ad object is not shown twice. Later calls take
        // the not-ready branch until adManager holds a new one.
        adManager.rewardVideoAd = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.countText) {
            drawPrize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.fragmentLuckyDraw, container, false);
        setupTitleBar(rootView, Ids.titleBar, 0);
        initData();
        initViews(rootView);
        return rootView;
    }
}
