/*
 * Runnable that defers one of two component calls. The constructor used fixes kind and stores its
 * arguments in shared fields, and run casts them back according to kind. Kind 0 prepares and
 * dispatches a payload on an ApplicationComponent, then finishes it with the callback payload only
 * when FeatureFlags.FLAG is enabled. Kind 1 passes an event pair to SceneComponent.update.
 */
package app.core;

public final class SceneTask implements Runnable {

	public final Object other;

	public final Object target;

	public final long timestamp;

	public final SceneOwner owner;
	public final boolean flag;
	public final int kind;

	public SceneTask(final ApplicationComponent component, final Payload source, final long timeout, final boolean force, final Payload callback) {
		this.kind = 0;
		this.target = source;
		this.timestamp = timeout;
		this.flag = force;
		this.other = callback;
		this.owner = component;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {

				ApplicationComponent component = (ApplicationComponent) owner;
				Payload payload = (Payload) target;
				component.prepare(payload);
				boolean flag = this.flag;
				// dispatch always receives false as its fourth argument; only the stored flag
				// varies.
				ApplicationComponent.dispatch(component, payload, timestamp, false, flag);
				Trace.mark();
				AppSettings template = (AppSettings) component.settings;
				FeatureFlagTemplate flags = template.featureFlags;
				FeatureFlag flag2 = FeatureFlags.FLAG;
				boolean isEnabled = flags.isEnabled(null, flag2);
				if (isEnabled) {
					Payload finish = (Payload) other;
					ApplicationComponent.finish(component, payload, finish);
				}
				break;
			}
			default: {

				SceneComponent component2 = (SceneComponent) owner;
				SceneEvent event = (SceneEvent) target;
				SceneEvent other = (SceneEvent) this.other;
				boolean flag2 = this.flag;
				long timeout = this.timestamp;
				// The last argument to update is always null from this task.
				component2.update(event, other, timeout, flag2, null);
			}
		}
	}

	public SceneTask(final SceneComponent component, final SceneEvent source, final SceneEvent event, final long timeout, final boolean force) {
		this.kind = 1;
		this.target = source;
		this.other = event;
		this.timestamp = timeout;
		this.flag = force;
		this.owner = component;
	}
}
