/*
 * Iterable collection whose entries are looked up and tested by QualifiedName.
 */
package app.core;

public interface ObjectSet extends Iterable, MappedCollection {
    FoundEntry find(QualifiedName namespace);

    boolean isEmpty();

    boolean contains(QualifiedName namespace);
}
