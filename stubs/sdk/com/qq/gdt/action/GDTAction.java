// Stand-in for GDT's user-action SDK (not served by any registry here): actions are logged only.
package com.qq.gdt.action;

import android.util.Log;

public class GDTAction {
    public static void logAction(String actionType) {
        Log.i("GDTAction", actionType);
    }
}
