/*
 * Wraps one call to LambdaInvoker.invoke as a two-argument lambda that receives a Composer and an
 * Integer of changed flags. The constructor chosen fixes state: the seven-argument one sets 0 and
 * requires a ComposerImpl, and the eight-argument one sets 1 and accepts any ComposerRef. The
 * stored arguments are passed unchanged to LambdaInvoker.invoke; only the skip check and the final
 * flags argument differ by state. Both branches return UnitValue.INSTANCE.
 */
package app.core;

public final class LambdaWrapper implements Lambda2 {
    public final Lambda2 content;
    public final int changed;
    public final ComposeArg arg1;
    public final ComposeArg arg2;
    public final Lambda2 fallback;
    public final Lambda2 modifier;
    public final int state;
    public final ComposerRef composer;

    public LambdaWrapper(int changed, ComposeArg arg1, ComposeArg arg2, Lambda2 content, Lambda2 fallback, ComposerRef composer, Lambda2 modifier, int i) {
        this.state = 1;
        this.changed = changed;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.content = content;
        this.fallback = fallback;
        this.composer = composer;
        this.modifier = modifier;
    }

    public LambdaWrapper(int changed, ComposeArg arg1, ComposeArg arg2, Lambda2 content, Lambda2 fallback, ComposerImpl composer, Lambda2 modifier) {
        this.state = 0;
        this.changed = changed;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.content = content;
        this.fallback = fallback;
        this.composer = composer;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // State 0 may skip: bit 0 of the flags and whether the low two bits differ from 2 go to
        // shouldCompose, and a false answer skips the current group instead of invoking. State 1
        // never skips and passes computeChangedFlags(1) in place of the incoming flags.
        switch (this.state) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {
                    // The cast holds because only the ComposerImpl constructor sets state 0.
                    LambdaInvoker.invoke(this.changed, this.arg1, this.arg2, this.content, this.fallback, (ComposerImpl) this.composer, this.modifier, composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                return UnitValue.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                LambdaInvoker.invoke(this.changed, this.arg1, this.arg2, this.content, this.fallback, this.composer, this.modifier, composer2, ErrorPlugins.computeChangedFlags(1));
                return UnitValue.INSTANCE;
        }
    }
}
