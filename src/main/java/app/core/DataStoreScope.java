/*
 * Links scopes into a chain through parentScope, with each scope holding one jv0 store, so
 * checkReentrancy can refuse a store already held further up. The remaining overrides hand off to
 * g87 helpers or run the given function with this scope.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class DataStoreScope implements wp0 {

	public final DataStoreScope parentScope;
	public final jv0 dataStore;

	public DataStoreScope(DataStoreScope parent, jv0 store) {
		super();
		parentScope = parent;
		dataStore = store;
	}

	@Override
	public Object K(Object obj, Function2 function2) {
		return function2.k(obj, this);
	}

	/**
	 * Walks from this scope to the root, comparing stores by reference. With the chain A(store1) ←
	 * B(store2), calling this on B with store1 misses at B, then matches at A and throws.
	 */
	public final void checkReentrancy(jv0 store) {
		if (dataStore == store) {
			throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
		}
		DataStoreScope parentScope = this.parentScope;
		if (parentScope != null) {
			parentScope.checkReentrancy(store);
		}
	}

	@Override
	public xp0 getKey() {
		return n52.L;
	}

	@Override
	public wp0 p(xp0 key) {
		return g87.D(this, key);
	}

	@Override
	public yp0 w(yp0 context) {
		return g87.m0(this, context);
	}

	@Override
	public yp0 x(xp0 key) {
		return g87.a0(this, key);
	}

}
