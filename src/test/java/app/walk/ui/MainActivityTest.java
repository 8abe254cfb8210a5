/*
 * Opens MainActivity through Host and checks that the step fragment is visible with the 3000-step
 * goal. It then taps the draw tab and expects the wheel fragment shown, the step one hidden and
 * one draw offered on a new day.
 */
package app.walk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qisi.walkstep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity opens on the step screen, and its 抽奖 tab shows the prize wheel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnTheStepScreenAndSwitchesToThePrizeWheel() {
        Host host = new Host().open();
        assertTrue(host.activity.getFragmentManager().findFragmentByTag("step").isVisible());
        assertEquals("步数目标：3000步", ((TextView) host.view(R.id.stepGoalText)).getText().toString());

        host.view(R.id.drawTab).performClick();
        // idle lets the committed fragment transaction run before visibility is checked.
        Host.idle();
        assertTrue(host.activity.getFragmentManager().findFragmentByTag("draw").isVisible());
        assertTrue(host.activity.getFragmentManager().findFragmentByTag("step").isHidden());
        assertEquals("抽奖次数x1", ((TextView) host.view(R.id.countText)).getText().toString());
    }
}
