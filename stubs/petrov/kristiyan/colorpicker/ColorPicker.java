/*
 * Stand-in for the ColorPicker library, which is not served: a small working colour dialog with
 * just the members the clock screens call. It shows a fixed palette of swatches in a grid of the
 * given number of columns; tapping a swatch selects it (the first is selected at the start), and
 * each button gets the position and colour of the selected swatch.
 */
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    public interface OnButtonListener {
        void onClick(View v, int position, int color);
    }

    private static final int[] PALETTE = {
            0xffffffff, 0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7,
            0xff3f51b5, 0xff2196f3, 0xff03a9f4, 0xff00bcd4, 0xff009688,
            0xff4caf50, 0xff8bc34a, 0xffcddc39, 0xffffeb3b, 0xffff9800};

    private final Activity activity;
    private final List<String> buttonTexts = new ArrayList<>();
    private final List<OnButtonListener> buttonListeners = new ArrayList<>();
    private OnChooseColorListener chooseColorListener;
    private boolean defaultButtonsDisabled;
    private int columns = 5;
    private int selected = 0;
    private AlertDialog dialog;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        chooseColorListener = listener;
        return this;
    }

    public ColorPicker addListenerButton(String text, OnButtonListener listener) {
        buttonTexts.add(text);
        buttonListeners.add(listener);
        return this;
    }

    /** Without this, the dialog has its own OK and Cancel buttons that report to the listener. */
    public ColorPicker disableDefaultButtons(boolean disable) {
        defaultButtonsDisabled = disable;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        final GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        for (int i = 0; i < PALETTE.length; i++) {
            final int position = i;
            View swatch = new View(activity);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = (int) (48 * density);
            params.setMargins(8, 8, 8, 8);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    mark_selected(grid);
                }
            });
            grid.addView(swatch);
        }
        mark_selected(grid);

        LinearLayout buttons = new LinearLayout(activity);
        for (int i = 0; i < buttonTexts.size(); i++) {
            final OnButtonListener listener = buttonListeners.get(i);
            add_button(buttons, buttonTexts.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, selected, PALETTE[selected]);
                }
            });
        }
        if (!defaultButtonsDisabled) {
            add_button(buttons, "Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseColorListener.onCancel();
                }
            });
            add_button(buttons, "OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseColorListener.onChooseColor(selected, PALETTE[selected]);
                }
            });
        }

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(grid);
        content.addView(buttons);
        dialog = new AlertDialog.Builder(activity).setView(content).create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (chooseColorListener != null) {
                    chooseColorListener.onCancel();
                }
            }
        });
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void add_button(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /** Every swatch shows its colour; the selected one also gets a thick dark border. */
    private void mark_selected(GridLayout grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(PALETTE[i]);
            shape.setStroke(i == selected ? 8 : 1, Color.DKGRAY);
            grid.getChildAt(i).setBackground(shape);
        }
    }
}
