/*
 * Has one method and no state, so a lambda can serve as a row's action.
 */
package app.core;

/**
 * The action of one More-menu row, run when the row is tapped.
 */
public interface MenuAction {
    void onClick();
}
