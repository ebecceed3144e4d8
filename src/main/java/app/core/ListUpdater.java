/*
 * Message builder whose applyUpdate runs prepareWrite and then stores the payload into the
 * instance, which must be an UpdateMessage.
 */
package app.core;

public final class ListUpdater extends MessageBuilder {
    public ListUpdater(BaseMessage message) {
        super(message);
    }

    public final void applyUpdate(UpdatePayload value) {
        prepareWrite();
        UpdateMessage.setUpdate((UpdateMessage) this.instance, value);
    }
}
