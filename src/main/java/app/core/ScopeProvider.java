/*
 * Expression node that exposes a ScopeHandle through getScope.
 */
package app.core;

public interface ScopeProvider extends ExpressionNode {
    public abstract ScopeHandle getScope();
}
