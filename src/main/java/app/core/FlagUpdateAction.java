/*
 * Action whose update sets the event's flag to Boolean.TRUE through HandlerFactory with the stored
 * callback. prepare does nothing.
 */
package app.core;

public final class FlagUpdateAction extends BaseAction {

    public final ResultCallback3 callback;

    public FlagUpdateAction(ResultCallback3 resultCallback3) {
        this.callback = resultCallback3;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void onUpdate(UpdateEvent updateEvent) {
        HandlerFactory.setFlag(updateEvent.flag, Boolean.TRUE, this.callback);
    }
}
