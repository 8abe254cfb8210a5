/*
 * Re-exports the two fragment layout resource ids as constants.
 */
package res;

import com.qisi.walkstep.R;

public final class Layouts {

    public static final int fragmentStep = R.layout.fragment_step;
    public static final int fragmentLuckyDraw = R.layout.fragment_lucky_draw;

    private Layouts() {
    }
}
