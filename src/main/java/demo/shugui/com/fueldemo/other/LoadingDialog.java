/*
 * A dialog whose content is built in code: a centred vertical box with a spinner above a message
 * line that setLoadMsg fills. The window's look comes from the theme passed in.
 */
package demo.shugui.com.fueldemo.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog: a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    private final TextView msg;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16dp of padding on every side, which is 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        msg = new TextView(context);
        // The box sets no background, so a dark backdrop for the white text has to come from the
        // theme.
        msg.setTextColor(Color.WHITE);
        box.addView(msg);
        setContentView(box);
    }

    public void setLoadMsg(String text) {
        msg.setText(text);
    }
}
