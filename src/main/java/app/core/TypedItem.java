/*
 * A declaration element that also exposes its KotlinType through getType.
 */
package app.core;

public interface TypedItem extends DeclarationElement {
    KotlinType getType();
}
