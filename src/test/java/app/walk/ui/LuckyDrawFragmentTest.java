/*
 * Drives the prize wheel through MainActivity with Host and checks draws, coins and coin records
 * after each spin. Draws come from the "step_data" file under a "yyyy-MM-dd" key, coins from
 * SpStore's "Coin_Num" and records from the "coin_re" file. spin ties all three to the label the
 * dialog shows.
 */
package app.walk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.qisi.walkstep.R;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import ad.AdManager;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawFragmentTest {

    private static final String DAY = "yyyy-MM-dd";

    private static Host openWheel(Host host) {
        host.open();
        host.view(R.id.drawTab).performClick();
        Host.idle();
        return host;
    }

    private static String[] labels(Host host) {
        // Reads the labels from the fragment tagged "draw", so the wheel tab must already be open.
        return ((LuckyDrawFragment) host.activity.getFragmentManager().findFragmentByTag("draw")).prizeLabels;
    }

    private static int draws(Host host) {
        // The default of 1 matches a new day offering one draw before anything is stored.
        return (int) SpUtils.get(host.app, "step_data", Host.today(DAY), 1);
    }

    /** Taps the count, lets the wheel stop, and checks that what was credited matches the label. */
    private static String spin(Host host) {
        int drawsBefore = draws(host);
        int coinsBefore = (int) host.store.get("Coin_Num", 0);
        Map<String, ?> recordsBefore = new TreeMap<>(host.app.getSharedPreferences("coin_re", 0).getAll());
        host.view(R.id.countText).performClick();
        // Five seconds of looper time lets the four-second spin end and its callback open the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String label = ((TextView) dialog.findViewById(R.id.prizeText)).getText().toString();
        dialog.dismiss();
        // Labels are parsed by shape: "次数+3" means three extra draws and "50金币" means 50 coins,
        // while other labels credit nothing. Every spin costs one draw, so "次数+3" takes d draws to
        // d + 2.
        int extraDraws = label.startsWith("次数+") ? Integer.parseInt(label.substring(3)) : 0;
        int coins = label.endsWith("金币") ? Integer.parseInt(label.substring(0, label.length() - 2)) : 0;
        assertEquals(label, drawsBefore - 1 + extraDraws, draws(host));
        assertEquals(label, coinsBefore + coins, host.store.get("Coin_Num", 0));
        // A TreeMap orders records by key, and the highest key is treated as the newest record. A
        // spin with no coins must leave the file unchanged.
        TreeMap<String, ?> records = new TreeMap<>(host.app.getSharedPreferences("coin_re", 0).getAll());
        if (coins > 0) {
            assertTrue(label, records.lastEntry().getValue().toString().contains("\"amount\":\"" + coins + "\""));
        } else {
            assertEquals(label, recordsBefore, records);
        }
        return label;
    }

    @Test
    public void aNewDayHasOneDrawAndASpinShowsAndCreditsThePrize() {
        Host host = openWheel(new Host());
        TextView countText = host.view(R.id.countText);
        assertEquals("抽奖次数x1", countText.getText().toString());
        String label = spin(host);
        assertTrue(label, Arrays.asList(labels(host)).contains(label));
        assertEquals(draws(host) > 0 ? "抽奖次数x" + draws(host) : "看视频得次数", countText.getText().toString());
    }

    @Test
    public void thePrizeCreditedAlwaysMatchesTheLabelShown() {
        Host host = new Host();
        // 150 stored draws cover a loop of 150 spins even if no spin wins extra draws.
        SpUtils.put(host.app, "step_data", Host.today(DAY), 150);
        openWheel(host);
        for (int i = 0; i < 150; i++) {
            spin(host);
        }
    }

    @Test
    public void withNoDrawsLeftARewardVideoGrantsThree() {
        // AdManager's fields are static state, so they are reset to keep an ad from an earlier
        // test out of this one.
        AdManager.getInstance().rewardVideoAd = null;
        AdManager.getInstance().adReady = false;
        Host host = new Host();
        SpUtils.put(host.app, "step_data", Host.today(DAY), 0);
        openWheel(host);
        TextView countText = host.view(R.id.countText);
        assertEquals("看视频得次数", countText.getText().toString());

        // Without a loaded ad the first tap only toasts, and the assertions below expect the
        // following tap to grant three draws.
        countText.performClick();
        assertEquals("请在网络良好状态下重试", ShadowToast.getTextOfLatestToast());
        Host.idle();

        countText.performClick();
        Host.idle();
        assertEquals("抽奖次数x3", countText.getText().toString());
        assertEquals(3, draws(host));

        while (draws(host) > 0) {
            spin(host);
        }
        // This fake ad shows and closes at once without reporting a reward, and the test expects
        // the fragment to refuse extra draws for it.
        AdManager.getInstance().rewardVideoAd = new TTRewardVideoAd() {
            private RewardAdInteractionListener listener;

            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                this.listener = listener;
            }

            @Override
            public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
                listener.onAdShow();
                listener.onAdClose();
            }
        };
        countText.performClick();
        Host.idle();
        assertEquals("抽奖失败，须观看整段视频才能获得奖励哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, draws(host));
    }
}
