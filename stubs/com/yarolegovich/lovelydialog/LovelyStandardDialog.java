// Stand-in for com.yarolegovich.lovelydialog.LovelyStandardDialog (LovelyDialog, not served): a
// two-button dialog with a coloured top holding the icon, then title, message and the buttons
// (ids android.R.id.button1 positive, button2 negative). A tap runs the listener, then closes it.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a plain Dialog in code with icon, title, message and a button row, and each button stays
 * hidden until it is bound; it lacks LovelyDialog's neutral button and vertical button layout.
 */
public class LovelyStandardDialog {

    /** Only HORIZONTAL exists: the buttons side by side. */
    public enum ButtonLayout {HORIZONTAL}

    private final Context context;
    private final Dialog dialog;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    /**
     * The buttonLayout argument is ignored: the buttons always sit in one row, which is the
     * default orientation of a LinearLayout.
     */
    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        icon.setId(android.R.id.icon);
        icon.setPadding(pad, pad, pad, pad);
        title = text(android.R.id.title, pad);
        message = text(android.R.id.message, pad);
        LinearLayout buttons = new LinearLayout(context);
        negative = button(android.R.id.button2);
        positive = button(android.R.id.button1);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(icon);
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    private TextView text(int id, int pad) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    private Button button(int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setVisibility(View.GONE);
        return button;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        icon.setBackgroundColor(context.getResources().getColor(colorRes));
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        int color = context.getResources().getColor(colorRes);
        positive.setTextColor(color);
        negative.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence text) {
        message.setText(text);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return bind(positive, text, listener);
    }

    public LovelyStandardDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return bind(negative, text, listener);
    }

    private LovelyStandardDialog bind(Button button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
