/*
 * Read-only String view over another ListIterator: navigation and index queries go straight to the
 * delegate field, while add, set and remove always throw UnsupportedOperationException. Every kind
 * behaves the same apart from one detail in add and set. The constructor does not set the
 * delegate, so it must be assigned before the first navigation call or a NullPointerException
 * follows.
 */
package app.core;

import java.util.ListIterator;

public final class DelegatingListIterator implements ListIterator {

    /**
     * Selects a branch in each method; the branches differ only in whether add and set cast their
     * argument first.
     */
    public final int kind;
    /**
     * Shared with the caller: moving this iterator moves the delegate's cursor too, so both report
     * the same nextIndex.
     */
    public ListIterator delegate;

    public DelegatingListIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void add(Object obj) {
        // For every kind except 2 the argument is cast to String first, so a non-String such as an
        // Integer raises ClassCastException instead of UnsupportedOperationException; kind 2
        // throws UnsupportedOperationException for any argument.
        switch (this.kind) {
            case 0:
                String value = (String) obj;
                throw new UnsupportedOperationException();
            case 1:
                String value1 = (String) obj;
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            case 3:
                String value2 = (String) obj;
                throw new UnsupportedOperationException();
            default:
                String value3 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean hasNext() {
        // Exhaustion is decided by the delegate alone, since this class keeps no position of its
        // own.
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            case 1:
                return this.delegate.hasNext();
            case 2:
                return this.delegate.hasNext();
            case 3:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasPrevious();
            case 1:
                return this.delegate.hasPrevious();
            case 2:
                return this.delegate.hasPrevious();
            case 3:
                return this.delegate.hasPrevious();
            default:
                return this.delegate.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        // Each element is cast to String, so a delegate yielding a non-String fails with
        // ClassCastException here, after the delegate's cursor has already advanced.
        switch (this.kind) {
            case 0:
                return (String) this.delegate.next();
            case 1:
                return (String) this.delegate.next();
            case 2:
                return (String) this.delegate.next();
            case 3:
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.kind) {
            case 0:
                return this.delegate.nextIndex();
            case 1:
                return this.delegate.nextIndex();
            case 2:
                return this.delegate.nextIndex();
            case 3:
                return this.delegate.nextIndex();
            default:
                return this.delegate.nextIndex();
        }
    }

    @Override
    public final Object previous() {
        // Same String cast as next(), and the delegate has already stepped back when a non-String
        // element is rejected.
        switch (this.kind) {
            case 0:
                return (String) this.delegate.previous();
            case 1:
                return (String) this.delegate.previous();
            case 2:
                return (String) this.delegate.previous();
            case 3:
                return (String) this.delegate.previous();
            default:
                return (String) this.delegate.previous();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.kind) {
            case 0:
                return this.delegate.previousIndex();
            case 1:
                return this.delegate.previousIndex();
            case 2:
                return this.delegate.previousIndex();
            case 3:
                return this.delegate.previousIndex();
            default:
                return this.delegate.previousIndex();
        }
    }

    @Override
    public final void remove() {
        // Removal is refused whatever the cursor position or kind, even before any next() call.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            case 3:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void set(Object obj) {
        // Mirrors add: kinds other than 2 cast the argument to String before refusing, so the
        // exception type depends on both kind and argument.
        switch (this.kind) {
            case 0:
                String value = (String) obj;
                throw new UnsupportedOperationException();
            case 1:
                String value1 = (String) obj;
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            case 3:
                String value2 = (String) obj;
                throw new UnsupportedOperationException();
            default:
                String value3 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }
}
