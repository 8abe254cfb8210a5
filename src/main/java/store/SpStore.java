/*
 * Wraps SpUtils with one fixed preferences file, so callers pass only a key and a typed default.
 * The default's runtime type picks which getter runs.
 */
package store;

import android.content.Context;

import util.SpUtils;

/**
 * The preferences file both screens share: coins, the plan, daily steps and check-ins.
 */
public class SpStore {

    private static final String FILE = "walk_store";

    private final Context context;

    public SpStore(Context context) {
        this.context = context;
    }

    public Object get(String key, Object defaultValue) {
        return SpUtils.get(context, FILE, key, defaultValue);
    }

    public void put(String key, Object value) {
        SpUtils.put(context, FILE, key, value);
    }
}
