/*
 * Pairs an observer with parallel arrays of table ids and table names. At construction it checks
 * that all three are non-null and that the arrays have the same length. It also derives a set
 * holding at most the first name.
 */
package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class TableObserverKey {
	public final ScopeVisitor observer;

	public final int[] tableIds;

	public final String[] tableNames;

	public final Set tableSet;
	
	public TableObserverKey(ScopeVisitor observer, int[] tableIds, String[] tableNames) {
		super();
		Intrinsics.checkNotNullParameter(observer, "observer");
	    Intrinsics.checkNotNullParameter(tableIds, "tableIds");
	    Intrinsics.checkNotNullParameter(tableNames, "tableNames");
	    this.observer = observer;
	    this.tableIds = tableIds;
	    this.tableNames = tableNames;
	    // Example: two ids with one name throw IllegalStateException with the message "Check
	    // failed.".
	    if (tableIds.length == tableNames.length) {
			boolean isEmpty = tableNames.length == 0;
			
			// only the first table name is kept as the single-table set
			if(!isEmpty) {
				this.tableSet = Slots.toSet(tableNames[0]);
			} else {
				// Empty arrays give the shared SetUtils.EMPTY_SET.
				this.tableSet = SetUtils.EMPTY_SET;
			}
	    } else {
	      throw new IllegalStateException("Check failed.".toString());
	    }
	}
}
