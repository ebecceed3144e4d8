/*
 * Marks a class holding a settable SnsInjector typed by T.
 */
package io.wondrous.sns.di

interface SnsInjectable<T> {
    var injector: SnsInjector<T>
}
