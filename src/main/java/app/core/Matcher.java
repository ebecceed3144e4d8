package app.core;

/**
 * Abstract predicate in which subclasses decide whether a given Candidate matches.
 */
public abstract class Matcher {
    public abstract boolean matches(Candidate candidate);
}
