/*
 * Callbacks telling a view holder it was selected or released.
 */
package com.syvetec.vedam.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
