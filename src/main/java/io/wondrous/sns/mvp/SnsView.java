/*
 * Empty type that serves as the upper bound for the view parameter of the presenters in this
 * package.
 */
package io.wondrous.sns.mvp;

public interface SnsView {
}
