/*
 * Callbacks for a toggle row: a click, the initial boolean value, and a change to a new value.
 */
package app.core;

import android.view.View;

public interface ToggleViewListener {
    void onClick(View v);

    Boolean getDefaultValue(View view);

    void onValueChanged(View view, Boolean newValue);

}
