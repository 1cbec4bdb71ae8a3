package com.sytevio.survival.widget;

import android.content.Context;
import android.widget.Toast;

public class KitKatToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
