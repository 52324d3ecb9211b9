/*
 * Declares screen helpers: a progress dialog chosen by tag, toast messages, and showing or hiding
 * the soft keyboard.
 */
package com.fx.feixiangbooks.ui.base;

import android.view.View;

public interface PresentationLayerFunc {
    void showProgressDialog(int Tag);

    void hideProgressDialog();

    void showToast(String str);

    void hideSoftKeyboard(View window);

    void showSoftKeyboard(View window);

}
