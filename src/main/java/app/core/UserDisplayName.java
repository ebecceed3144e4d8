/*
 * Exposes the name of the wrapped message, which must be a TextRecord.
 */
package app.core;

public final class UserDisplayName extends WrapperBaseB {
    public UserDisplayName(GeneratedMessageBase textRecord) {
        super(textRecord);
    }

    public final String getName() {
        return ((TextRecord) this.message).getName();
    }
}
