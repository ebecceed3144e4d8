package app.core;

import java.util.Collection;
import java.util.Set;

/**
 * Collects the declarations of nested static scopes below {@code rootScope}.
 */
public final class ScopeCollector extends NullChecks {
    /**
     * Receives every declaration found in nested static scopes. The caller owns this set.
     */
    public final Set collected;
    public final FunctionBase visitor;

    public final ScopeOwner rootScope;
    public ScopeCollector(ScopeOwner rootScope, Set collected, Mapper visitor) {
        this.rootScope = rootScope;
        this.collected = collected;
        this.visitor = (FunctionBase) visitor;
    }

    @Override
    public final Object getResult() {
        return VoidResult.INSTANCE;
    }

    @Override
    public final boolean visit(Object item) {
        ScopeOwner current = (ScopeOwner) item;
        NullChecks.checkParameter(current, "current");
        // The root scope itself is never collected, even when its static scope is nested.
        if (current != this.rootScope) {
            ScopeNode staticScope = current.getStaticScope();
            NullChecks.checkExpression(staticScope, "current.staticScope");
            if (staticScope instanceof NestedStaticScope) {
                Collection declarations = (Collection) ((Mapper) this.visitor).map(staticScope);
                this.collected.addAll(declarations);
                return false;
            }
        }
        return true;
    }
}
