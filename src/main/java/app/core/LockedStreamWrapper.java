/*
 * Wraps a p85 source so that close does its work at most once. The flag in pruneInfo.a is tested
 * and set under lock, so a second or concurrent close returns early. Only after that do
 * super.close() and the d() call on pruneInfo.b run, outside the lock.
 */
package app.core;

public final class LockedStreamWrapper extends pu1 {
	public final z20 lock;
	public final nw	pruneInfo;

	public LockedStreamWrapper(z20 lock, nw lastPrunedIndex, p85 delegateSource) {
		super(delegateSource);
		this.lock = lock;
		this.pruneInfo  = lastPrunedIndex;
	}

	@Override
	public void close() {
		z20 lock = this.lock;
		nw   lastPrunedIndex = this.pruneInfo;
		synchronized (lock) {
			if (lastPrunedIndex.a)  {
				return;
			}
			lastPrunedIndex.a = true;
		}
		super.close();
		((l41) pruneInfo.b).d();
	}
}
