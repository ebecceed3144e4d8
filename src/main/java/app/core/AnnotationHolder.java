/*
 * Pairs a RequestSource, handed to the RequestHolder base class, with a single Annotation kept in
 * a final field.
 */
package app.core;

import java.lang.annotation.Annotation;

public final class AnnotationHolder extends RequestHolder implements Tag2 {
    public final Annotation annotation;

    public AnnotationHolder(RequestSource requestSource, Annotation annotation) {
        super(requestSource);
        this.annotation = annotation;
    }
}
