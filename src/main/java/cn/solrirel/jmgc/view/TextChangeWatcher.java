/*
 * Supplies empty beforeTextChanged and afterTextChanged so subclasses only need to implement
 * onTextChanged.
 */
package cn.solrirel.jmgc.view;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextChangeWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
