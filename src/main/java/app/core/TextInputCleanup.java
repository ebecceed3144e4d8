/*
 * Detach hook for an InputLayout. Kind 0 clears the end icon listener, the icon view's long-click
 * listener and its delegate. Every other kind does nothing.
 */
package app.core;

import com.google.android.material.internal.CheckableImageButton;

public final class TextInputCleanup extends InputCleanupBase {

    public final int kind;

    public TextInputCleanup(InputLayout layout, int i) {
        super(layout);
        this.kind = i;
    }

    @Override
    public void onDetach() {
        switch (this.kind) {
            case 0:
                InputLayout inputLayout = this.layout;
                inputLayout.endIconListener = null;
                // The end icon view is dereferenced directly, so kind 0 needs it to be present.
                CheckableImageButton checkableImageButton = inputLayout.endIconView;
                checkableImageButton.setOnLongClickListener(null);
                Utils.setDelegate(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}
