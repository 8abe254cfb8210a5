/*
 * Tests the step screen through Host: stored counts seeding the arc, milestone payouts, letting go
 * of the service on close, the daily check-in, and the plan and history screens it opens. Counts
 * use the "yyyy年M月d日" key that StepService and HistoryActivity share, and coins use "Coin_Num".
 */
package app.walk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qisi.walkstep.R;
import com.qisi.walkstep.activity.HistoryActivity;
import com.qisi.walkstep.activity.SetPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepFragmentTest {

    private static final String DAY = "yyyy年M月d日";

    private static String text(Host host, int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void stepsCountFromTheSavedDayAndThe3000MilestonePaysOnce() {
        Host host = new Host();
        // Seeding 2998 lets two steps cross 3000. The first reaches 2999 and pays nothing; the
        // second reaches 3000, pays 100 coins, writes one record and moves the goal to 6000.
        host.store.put(Host.today(DAY), 2998);
        host.open();
        assertEquals("2998", host.view(R.id.stepArcView).getContentDescription());

        host.step();
        assertEquals("2999", host.view(R.id.stepArcView).getContentDescription());
        assertEquals(2999, host.store.get(Host.today(DAY), 0));
        assertEquals(0, host.store.get("Coin_Num", 0));

        host.step();
        assertEquals("步数目标：6000步", text(host, R.id.stepGoalText));
        assertEquals(100, host.store.get("Coin_Num", 0));
        assertEquals(1, host.app.getSharedPreferences("coin_re", 0).getAll().size());

        // One more step, to 3001, pays nothing, so the band pays only once.
        host.step();
        assertEquals(3001, host.store.get(Host.today(DAY), 0));
        assertEquals(100, host.store.get("Coin_Num", 0));
    }

    @Test
    public void aClosedScreenLetsGoOfTheServiceAndShowsNoMoreSteps() {
        Host host = new Host().open();
        View arc = host.view(R.id.stepArcView);
        // After close the service still counts, since its sensor stays registered. But with the
        // listener released, the detached arc keeps showing 0.
        host.close();
        host.step();
        assertEquals(1, host.store.get(Host.today(DAY), 0));
        assertEquals("0", arc.getContentDescription());
    }

    @Test
    public void aJumpAcrossBandsPaysOnlyTheBandReached() {
        Host host = new Host();
        // 6499 is already past 3000 and 6000. One step ends at a balance of 300 and the 10000
        // goal, so only the 6000 band is paid, not the 3000 one as well.
        host.store.put(Host.today(DAY), 6499);
        host.open();
        host.step();
        assertEquals("步数目标：10000步", text(host, R.id.stepGoalText));
        assertEquals(300, host.store.get("Coin_Num", 0));
    }

    @Test
    public void checkInPaysFiftyOnceADay() {
        Host host = new Host().open();
        assertEquals("每日打卡", text(host, R.id.checkInButton));
        host.view(R.id.checkInButton).performClick();
        assertEquals("已打卡", text(host, R.id.checkInButton));
        assertEquals(50, host.store.get("Coin_Num", 0));

        host.view(R.id.checkInButton).performClick();
        assertEquals("今日已打卡,明天再来吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(50, host.store.get("Coin_Num", 0));
    }

    @Test
    public void planScreenSavesANumberAndRefusesAnEmptyField() {
        Host host = new Host().open();
        host.view(R.id.planButton).performClick();
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(SetPlanActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a new SetPlanActivity, because Robolectric only
        // records started activities.
        SetPlanActivity plan = Robolectric.buildActivity(SetPlanActivity.class, intent).setup().get();
        EditText planEdit = plan.findViewById(R.id.planEdit);
        assertEquals("10000", planEdit.getText().toString());

        // An empty field fails to parse. The "none" default proves the key was never written, and
        // the screen stays open.
        planEdit.setText("");
        plan.findViewById(R.id.saveButton).performClick();
        assertEquals("请输入有效的步数", ShadowToast.getTextOfLatestToast());
        assertEquals("none", host.store.get("planWalk_QTY", "none"));
        assertFalse(plan.isFinishing());

        planEdit.setText("8000");
        plan.findViewById(R.id.saveButton).performClick();
        assertEquals("8000", host.store.get("planWalk_QTY", "none"));
        assertTrue(plan.isFinishing());
    }

    @Test
    public void historyScreenListsTodayFirst() {
        Host host = new Host().open();
        host.step();
        host.step();
        host.view(R.id.historyButton).performClick();
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.historyList);
        assertEquals(7, list.getAdapter().getCount());
        // Two steps from a fresh store make today's row read 2, since the row uses the same day
        // key the service writes.
        assertEquals(Host.today(DAY) + "  2步", list.getAdapter().getItem(0));
    }
}
