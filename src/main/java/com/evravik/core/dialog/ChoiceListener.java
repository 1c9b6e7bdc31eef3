/*
 * Single-method callback for the index of a picked list item.
 */
package com.evravik.core.dialog;

/**
 * Told which item of a DialogHelper choice list was picked, counting from 0.
 */
public interface ChoiceListener {
    void onChoice(int index);
}
