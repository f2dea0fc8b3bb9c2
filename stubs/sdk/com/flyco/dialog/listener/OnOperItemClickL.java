/*
 * Stand-in for FlycoDialog's OnOperItemClickL (the library is not served by a package registry):
 * the click listener of an ActionSheetDialog's items.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
