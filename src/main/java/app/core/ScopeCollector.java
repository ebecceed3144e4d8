/*
 * Visits scope owners and adds the declarations of each nested static scope, other than
 * rootScope's, to the shared collected set.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Collects the declarations of nested static scopes below {@code rootScope}.
 */
public final class ScopeCollector extends NullChecks {
    public final Set collected;
    public final Lambda visitor;

    public final ScopeOwner rootScope;
    public ScopeCollector(ScopeOwner rootScope, Set collected, Mapper visitor) {
        this.rootScope = rootScope;
        this.collected = collected;
        this.visitor = (Lambda) visitor;
    }

    @Override
    public final Object getResult() {
        // Has no result of its own; its output goes into collected.
        return VoidResult.INSTANCE;
    }

    @Override
    public final boolean visit(Object item) {
        ScopeOwner current = (ScopeOwner) item;
        Intrinsics.checkNotNullParameter(current, "current");
        // rootScope is never collected; it and any owner without a nested static scope make visit
        // return true.
        if (current != this.rootScope) {
            ScopeNode staticScope = current.getStaticScope();
            Intrinsics.checkNotNullExpressionValue(staticScope, "current.staticScope");
            if (staticScope instanceof NestedStaticScope) {
                Collection declarations = (Collection) ((Mapper) this.visitor).map(staticScope);
                // After the declarations are added, visit returns false for this owner.
                this.collected.addAll(declarations);
                return false;
            }
        }
        return true;
    }
}
