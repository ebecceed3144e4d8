package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratatia.miratia.R;

import java.util.ArrayList;

/**
 * A multi-choice search field (kind 0 type, 1 looking for): the checked items, joined by ", ",
 * become the field's text; with none checked it reads "All", which the search leaves out.
 */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] selected;
    public final String[] items;
    public final TextView field;
    public final int kind;

    public MultiChoiceListener(boolean[] selected, String[] items, TextView field, int kind) {
        this.selected = selected;
        this.items = items;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
        ArrayList<String> checked = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) checked.add(items[i]);
        }
        field.setText(checked.isEmpty() ? field.getContext().getString(R.string.all) : TextUtils.join(", ", checked));
    }
}
