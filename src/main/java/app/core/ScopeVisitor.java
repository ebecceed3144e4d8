/*
 * Abstract base holding a names array; subclasses implement process for a set of existing scope
 * strings.
 */
package app.core;

import java.util.Set;

public abstract class ScopeVisitor {
    public final String[] names;

    public ScopeVisitor(String[] names) {
        this.names = names;
    }

    public abstract void process(Set<String> existingScopes);
}
