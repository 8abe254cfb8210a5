/*
 * Hands subclasses the hosting Activity as a Context from onAttach and tints a title bar found by
 * id. context stays null until the fragment is attached.
 */
package base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

/**
 * Base of the app's screens: keeps the hosting context and paints the screen's own title bar.
 */
public class BaseFragment extends Fragment {

    public Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Paints the title bar found in root; a color of 0 keeps the layout's own colour.
     */
    public void setupTitleBar(View root, int titleBarId, int color) {
        View titleBar = root.findViewById(titleBarId);
        if (color != 0) {
            titleBar.setBackgroundColor(color);
        }
    }
}
