/*
 * A mutable holder whose label is null until a tab is chosen.
 */
package app.core;

/**
 * The selected tab of a BaseActivity; kept across configuration changes.
 */
public final class TabSelection {
    public String label;
}
