// Stand-in for the Toasty toast library: coloured error/success/warning toasts built from a
// plain TextView, with colours and typeface taken from a shared Config.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    // Values used by the toasts; Config.apply() replaces them.
    private static int errorColor = Color.parseColor("#D32F2F");
    private static int successColor = Color.parseColor("#388E3C");
    private static int warningColor = Color.parseColor("#E65100");
    private static Typeface toastTypeface = null;
    private static boolean tintIcon = true;

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, errorColor, withIcon ? android.R.drawable.ic_delete : 0);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, successColor, withIcon ? android.R.drawable.checkbox_on_background : 0);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, warningColor, withIcon ? android.R.drawable.ic_dialog_alert : 0);
    }

    /**
     * In this stub the toast body is one code-built TextView, with the icon drawn as its left
     * compound drawable and taken from Android's platform drawables, on a rounded
     * GradientDrawable. Toasty instead inflates its own layout, with a separate icon view, and
     * uses icons it ships itself.
     */
    private static Toast make(Context context, CharSequence message, int duration, int color, int iconRes) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);

        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setBackground(background);
        if (toastTypeface != null) {
            view.setTypeface(toastTypeface);
        }

        if (iconRes != 0) {
            Drawable icon = context.getDrawable(iconRes);
            if (icon != null) {
                icon = icon.mutate();
                if (tintIcon) {
                    icon.setTint(Color.WHITE);
                }
                int size = Math.round(24 * density);
                icon.setBounds(0, 0, size, size);
                view.setCompoundDrawables(icon, null, null, null);
                view.setCompoundDrawablePadding(pad);
            }
        }

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }

    /**
     * Settings for later toasts. getInstance() returns a new Config holding the values in use now;
     * the setters change only this Config until apply() is called.
     */
    public static class Config {
        private int errorColor = Toasty.errorColor;
        private int successColor = Toasty.successColor;
        private int warningColor = Toasty.warningColor;
        private Typeface toastTypeface = Toasty.toastTypeface;
        private boolean tintIcon = Toasty.tintIcon;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setErrorColor(int color) {
            errorColor = color;
            return this;
        }

        public Config setSuccessColor(int color) {
            successColor = color;
            return this;
        }

        public Config setWarningColor(int color) {
            warningColor = color;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            toastTypeface = typeface;
            return this;
        }

        public Config tintIcon(boolean tint) {
            tintIcon = tint;
            return this;
        }

        public void apply() {
            Toasty.errorColor = errorColor;
            Toasty.successColor = successColor;
            Toasty.warningColor = warningColor;
            Toasty.toastTypeface = toastTypeface;
            Toasty.tintIcon = tintIcon;
        }
    }
}
