/*
 * Builder-style wrapper whose setters each change one boolean of the wrapped message. Every setter
 * calls ensureMutable before writing and then casts the inherited instance to FeatureFlags, so the
 * wrapped message must be of that type.
 */
package app.core;

public final class ToggleSettingsWrapper extends WrapperBaseB {
    /**
     * Setters map to flags as follows: sound first, anonymous second, tips third, metric fourth,
     * locked fifth, auto-sync sixth, vibrate seventh.
     */
    public final void setAutoSync(boolean z) {
        ensureMutable();
        FeatureFlags.setSixthFlag((FeatureFlags) this.instance, z);
    }

    public final void setLocked(boolean z) {
        ensureMutable();
        FeatureFlags.setFifthFlag((FeatureFlags) this.instance, z);
    }

    public final void setSound(boolean z) {
        ensureMutable();
        FeatureFlags.setFirstFlag((FeatureFlags) this.instance, z);
    }

    public final void setVibrate(boolean z) {
        ensureMutable();
        FeatureFlags.setSeventhFlag((FeatureFlags) this.instance, z);
    }

    public final void setAnonymous(boolean z) {
        ensureMutable();
        FeatureFlags.setSecondFlag((FeatureFlags) this.instance, z);
    }

    public final void setShowTips(boolean z) {
        ensureMutable();
        FeatureFlags.setThirdFlag((FeatureFlags) this.instance, z);
    }

    public final void setMetric(boolean z) {
        ensureMutable();
        FeatureFlags.setFourthFlag((FeatureFlags) this.instance, z);
    }

    public ToggleSettingsWrapper(MessageBase messageBase) {
        super(messageBase);
    }
}
