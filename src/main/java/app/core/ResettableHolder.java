/*
 * Clears its item collection in d by first calling l() on each held item, then nulling the backing
 * array and resetting the count and the flag s. The order matters because the first loop reads
 * items by index before the array is wiped.
 */
package app.core;

public class ResettableHolder extends ra6 {

	public static final yv1 DEFAULT_FACTORY = new yv1(1);
	public final xb5 items = new xb5(0);
	public boolean disposed = false;

	@Override
	public final void d() {
		final xb5 holders = this.items;
		for (int i = 0, n = holders.f(); i < n; i++) {
			v13 holder = (v13) holders.g(i);
			holder.l();
		}

		// drop every entry and reset the collection
		int n = holders.v;
		Object[] items = holders.u;
		for (int i = 0; i < n; i++) {
			items[i] = null;
		}
		holders.v = 0;
		holders.s = false;
	}
}
