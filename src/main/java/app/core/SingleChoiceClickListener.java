/*
 * Each tap overwrites cell.value with items[which], so only the last choice before the button
 * press counts. which must be a valid index into items.
 */
package app.core;

import android.content.DialogInterface;

/**
 * A choice in a single-choice list (kind 1: the profile report's reasons): the chosen item is kept
 * in cell, where the dialog's button reads it.
 */
public final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    public final StateCell cell;
    public final String[] items;
    public final int kind;

    public SingleChoiceClickListener(StateCell cell, String[] items, int kind) {
        this.cell = cell;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cell.value = items[which];
    }
}
