/*
 * Gives the rotate animation resource id a plain constant that can't be instantiated.
 */
package res;

import com.qisi.walkstep.R;

public final class Anims {

    public static final int rotate = R.anim.rotate;

    private Anims() {
    }
}
