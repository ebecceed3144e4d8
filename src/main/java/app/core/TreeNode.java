/*
 * Node of a two-child tree whose left child is reconciled against an anchor in rebalance, which
 * keeps, replaces, adds or destroys the left subtree and then walks on. The visitors and contains
 * each go down one child only, with the visitors preferring right and contains preferring left.
 * onFrame records the frame time in priority.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TreeNode extends LayoutNodeBase implements Timed, ChangeListener {
	public TreeNode left;
	public TreeNode right;
	public long priority;

	@Override
	public final void onFrame(long frameTimeNanos) {
		this.priority = frameTimeNanos;
	}

	@Override
	public final void clearChildren() {
		this.right = null;
		this.left = null;
	}

	@Override
	public final Object getEmpty() {
		return Sentinels.TREE_NODE;
	}

	/**
	 * Delegates to left when it is present, else to right, and a node with no children answers
	 * false.
	 */
	public final boolean contains(TypedWrapper wrapper) {
		boolean ret;
		if(this.left == null) {
			if(this.right != null) {
				ret = this.right.contains(wrapper);
			}
			else {
				ret = false;
			}
		}
		else {
			ret = this.left.contains(wrapper);
		}

		return ret;
	}

	/**
	 * Recurses into right and then left, but clears only the left link, so the right reference
	 * stays set.
	 */
	public final void destroy(TypedWrapper route) {
		if(this.right != null) {
			this.right.destroy(route);
		}

		if(this.left != null) {
			this.left.destroy(route);
		}

		this.left = null;
	}

	public final void rebalance(TypedWrapper anchor) {
		TreeNode newLeft = null;
		TreeNode oldLeft = this.left;
		// The current left child is kept when it matches the anchor's key, and otherwise a
		// replacement is looked up.
		if(oldLeft == null || !Checks.matches(oldLeft, HandlerFactory.keyOf(anchor))) {
			// Look up a replacement node only when traversal is enabled
			Timed replacement = null;
			if(NodeFlags.traversalEnabled) {
				StateCell stateCell = new StateCell();
				// The traversal action writes its result into the state cell. With traversal
				// disabled the replacement stays null and the left child is dropped.
				ByteChecks.traverse(this, new TraverseAction(stateCell, this, anchor, 1));
				replacement = (Timed) stateCell.value;
			}

			newLeft = (TreeNode) replacement;
		}
		else {
			newLeft = oldLeft;
		}

		// There are four outcomes: a child appears, disappears, is swapped or stays. A new child
		// is visited and rebalanced before the old subtree is destroyed, and when a child appears
		// the right subtree is destroyed.
		if(newLeft != null && oldLeft == null) {
			newLeft.visitLeft(anchor);
			newLeft.rebalance(anchor);
			if(this.right != null) {
				this.right.destroy(anchor);
			}
		}
		else if(newLeft == null && oldLeft != null) {
			if(this.right != null) {
				this.right.visitLeft(anchor);
				this.right.rebalance(anchor);
			}

			oldLeft.destroy(anchor);
		}
		else if(!Intrinsics.areEqual(newLeft, oldLeft)) {
			if(newLeft != null) {
				newLeft.visitLeft(anchor);
				newLeft.rebalance(anchor);
			}

			if(oldLeft != null) {
				oldLeft.destroy(anchor);
			}
		}
		else if(newLeft != null) {
			newLeft.rebalance(anchor);
		}
		else if(this.right != null) {
			this.right.rebalance(anchor);
		}

		// The link is updated only after the old subtree has been torn down.
		this.left = newLeft;
	}

	public final void visitLeft(TypedWrapper javaVal) {
		// Right is preferred, and left is visited only when right is null.
		if(this.right == null) {
			if(this.left != null) {
				this.left.visitLeft(javaVal);
			}
		}
		else {
			this.right.visitLeft(javaVal);
		}
	}

	public final void visitRight(TypedWrapper javaVal) {
		if(this.right == null) {
			if(this.left != null) {
				this.left.visitRight(javaVal);
			}
		}
		else {
			this.right.visitRight(javaVal);
		}
	}
}
