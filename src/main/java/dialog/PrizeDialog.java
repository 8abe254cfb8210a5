/*
 * Builds a dialog with no title from the dialog_prize layout, writes the given label into its
 * prize text and dismisses itself from the close button. The caller still has to call show.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.qisi.walkstep.R;

/**
 * Shows the prize the wheel stopped at, with a button that closes it.
 */
public class PrizeDialog extends Dialog {

    public PrizeDialog(Context context, String label) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prize);
        ((TextView) findViewById(R.id.prizeText)).setText(label);
        findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
    }
}
