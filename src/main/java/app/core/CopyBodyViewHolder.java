/*
 * Message list row that shows a copy action for copyable messages. bind makes the button visible
 * only for CopyableMessage, and its click goes to a dispatcher that holds this holder.
 */
package app.core;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;

public final class CopyBodyViewHolder extends MessageViewHolder {
	public final CcpaBinding binding;
	public final ValueProvider onCopyBodyListener;

	public CopyBodyViewHolder(CcpaBinding binding, TaskRunner taskRunner) {
		super((LinearLayout) binding.rootView);
		// Throws NullPointerException at construction when the listener is null, so the field is
		// never null.
		Intrinsics.checkNotNullParameter(taskRunner, "onCopyBodyListener");
		this.binding = binding;
		this.onCopyBodyListener = taskRunner;
	}

	@Override
	public final void bind(BaseMessage baseMessage) {
		// For any other message type bind changes nothing, so the button keeps whatever visibility
		// and listener it already had.
		if (baseMessage instanceof CopyableMessage) {
			((ImageButton) this.binding.actionButton).setVisibility(0);
			((ImageButton) this.binding.actionButton).setOnClickListener(new ClickDispatcher2Rest(13, this));
		}
	}
}
