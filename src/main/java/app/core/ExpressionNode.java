/*
 * Declares an expression tree node that can copy itself, report its name and parent, and evaluate
 * against a context and target.
 */
package app.core;

public interface ExpressionNode extends BaseNode {

    ExpressionNode copy();

    Identifier getName();

    ExpressionNode parent();

    Object evaluate(EvalContext evalContext, Object target);
}
