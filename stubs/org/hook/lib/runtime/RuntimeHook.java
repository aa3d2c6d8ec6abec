// Stand-in for org.hook.lib's RuntimeHook: attach does nothing, Back finishes the activity.
package org.hook.lib.runtime;

import android.app.Activity;
import android.content.Context;

public class RuntimeHook {

    public static void attach(Context context) {
    }

    /** Gives Back its usual effect: the activity handed in is finished. */
    public static void onBackKey(Context context, Activity activity, int code) {
        activity.finish();
    }
}
