/*
 * Callback for a click on a view, with its position and a type string.
 */
package com.torbelor.bfipark.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View view,int position,String type);
}
