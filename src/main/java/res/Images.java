/*
 * Re-exports five drawable resource ids as constants in a class that can't be instantiated.
 */
package res;

import com.qisi.walkstep.R;

public final class Images {

    public static final int coin = R.drawable.coin;
    public static final int cash = R.drawable.cash;
    public static final int chance = R.drawable.chance;
    public static final int retry = R.drawable.retry;
    public static final int bigCoin = R.drawable.big_coin;

    private Images() {
    }
}
