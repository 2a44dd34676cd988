/*
 * Replacement for LitePal, which no registry serves: initialize only; the app stores nothing in it.
 */
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
