package com.melsavex.photolab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.melsavex.photolab.colorpickerview.dialog.ColorPickerDialogFragment;

/**
 * Text tool: the user types text and picks its colour; Done draws it into finalBitmapText and
 * returns RESULT_OK, back returns without a result.
 */
public class TextDemoActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /** The drawn text, read by the editors when this screen returns RESULT_OK. */
    public static Bitmap finalBitmapText;
    private EditText input;
    private int textColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        input = (EditText) findViewById(R.id.textdemo_input);
        findViewById(R.id.textdemo_colour).setOnClickListener(v -> ColorPickerDialogFragment
                .newInstance(0, null, null, textColor, false).show(getFragmentManager(), "c"));
        findViewById(R.id.textdemo_done).setOnClickListener(v -> done());
    }

    private void done() {
        if (input.getText().toString().trim().isEmpty()) {
            input.setError("Type some text");
            return;
        }
        String[] lines = input.getText().toString().split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        paint.setTypeface(Typeface.createFromAsset(getAssets(), "font/f4.TTF"));
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, i * lineHeight - fm.ascent, paint);
        }
        finalBitmapText = bitmap;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        textColor = color;
        input.setTextColor(color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
