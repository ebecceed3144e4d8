/*
 * Single callback that receives an action type and answers with a boolean.
 */
package io.wondrous.sns.interceptor;

public interface ClickActionInterceptor {
    boolean onAction(ActionType type);
}
