/*
 * Re-exports the view ids the app's screens look up as constants outside the generated R class.
 * The private constructor keeps the class from being instantiated.
 */
package res;

import com.qisi.walkstep.R;

public final class Ids {

    public static final int titleBar = R.id.titleBar;
    public static final int countText = R.id.countText;
    public static final int wheelView = R.id.wheelView;
    public static final int historyButton = R.id.historyButton;
    public static final int planButton = R.id.planButton;
    public static final int checkInButton = R.id.checkInButton;
    public static final int stepArcView = R.id.stepArcView;
    public static final int stepGoalText = R.id.stepGoalText;
    public static final int adLayout = R.id.adLayout;

    private Ids() {
    }
}
