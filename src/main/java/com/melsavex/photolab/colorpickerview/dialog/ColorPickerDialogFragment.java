/*
 * newInstance packs every setting into the fragment's arguments, and onCreateDialog rebuilds the
 * whole view from them, so a recreated dialog starts again from the initial colour. The colour
 * being edited lives in one field. Each slider's listener rewrites one byte of it, and the OK
 * button reads it when pressed. Results go to the hosting activity, which must implement
 * ColorPickerDialogListener.
 */
package com.melsavex.photolab.colorpickerview.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour dialog: red, green and blue sliders (and alpha when asked) over a preview. OK hands the
 * colour to the activity's onColorSelected; any dismissal calls its onDialogDismissed.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    public interface ColorPickerDialogListener {
        void onColorSelected(int dialogId, @ColorInt int color);

        void onDialogDismissed(int dialogId);
    }

    /**
     * Current ARGB value, shared by the slider listeners, the preview and the OK handler.
     */
    private int color;

    public static ColorPickerDialogFragment newInstance(int dialogId, String title, String okButtonText, int initialColor, boolean showAlphaSlider) {
        ColorPickerDialogFragment f = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", dialogId);
        args.putString("title", title);
        args.putString("ok", okButtonText);
        args.putInt("color", initialColor);
        args.putBoolean("alpha", showAlphaSlider);
        f.setArguments(args);
        return f;
    }

    /**
     * Casts the host activity on every call, so an activity that does not implement the interface
     * fails with ClassCastException at OK or on dismissal.
     */
    private ColorPickerDialogListener listener() {
        return (ColorPickerDialogListener) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        boolean alpha = args.getBoolean("alpha");
        // Without an alpha slider the alpha byte could never change, so it is forced to 0xFF:
        // 0x00FF0000 becomes 0xFFFF0000.
        color = alpha ? args.getInt("color") : args.getInt("color") | Color.BLACK;
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(getActivity());
        preview.setBackgroundColor(color);
        box.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));
        // Bit shifts of red, green, blue and alpha in the colour int.
        int[] shifts = {16, 8, 0, 24};
        // Three sliders for red, green and blue, and a fourth for alpha, added last, only when
        // asked.
        for (int i = 0; i < (alpha ? 4 : 3); i++) {
            final int shift = shifts[i];
            SeekBar bar = new SeekBar(getActivity());
            bar.setMax(255);
            // The unsigned shift and the mask read one byte: with 0xFF336699 and shift 8 the bar
            // starts at 0x66.
            bar.setProgress((color >>> shift) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Clears this slider's byte and writes the new one: shift 8 and progress 0x80
                    // turn 0xFF123456 into 0xFF128056.
                    color = (color & ~(0xFF << shift)) | (progress << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            box.addView(bar);
        }
        String ok = args.getString("ok");
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setView(box)
                .setPositiveButton(ok == null ? getString(android.R.string.ok) : ok,
                        (dialog, which) -> listener().onColorSelected(args.getInt("id"), color))
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, OK included, so onColorSelected is followed by
        // onDialogDismissed with the same id.
        listener().onDialogDismissed(getArguments().getInt("id"));
    }
}
