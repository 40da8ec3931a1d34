/*
 * Callbacks a dialog invokes when its OK or cancel button is pressed.
 */
package com.calvotra.basketball;

public interface AlertDialogDelegate {

    void okBtnClick();

    void cancelBtnClick();
}
