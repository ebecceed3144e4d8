/*
 * Contract for a tab: a stable id, a title, and a factory for its page content.
 */
package io.wondrous.sns.util.fragments.tabs;

public interface TabPage<T> {

    public String getId();

    public CharSequence getTitle();

    public T createPage();
}
