/*
 * On a tap, empties the paired text field and hides the clear button beside it; the button may be
 * absent.
 */
package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The clear button beside a text field: empties the field and hides itself. The kind tells the
 * screens apart (0 create account, 1 and 2 edit profile, 3 sign in).
 */
public final class ClearClickListener implements View.OnClickListener {
    public final EditText editText;
    public final ImageView clearButton;
    public final int kind;

    public ClearClickListener(EditText editText, ImageView clearButton, int kind) {
        this.editText = editText;
        this.clearButton = clearButton;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        editText.setText("");
        // With a null clearButton, only the text is cleared and no view is hidden.
        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
        }
    }
}
