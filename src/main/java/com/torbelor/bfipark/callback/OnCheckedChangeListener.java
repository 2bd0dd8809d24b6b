/*
 * Callback reporting a view, a string id and its new checked state.
 */
package com.torbelor.bfipark.callback;

import android.view.View;

public interface OnCheckedChangeListener {
    void onCheckedChange(View view, String id, boolean isChecked);
}
