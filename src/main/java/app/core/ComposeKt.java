/*
 * Supplies a theme to composable content. ComposeContent bundles colors, typography, shapes and
 * spec into ThemeValues, remembers selection colors derived from the accent, and provides these
 * values and the default touch indication to the content. ComposeWithDefaults reads shapes and
 * spec from the ThemeValues already provided through localHelper and forwards to ComposeContent.
 * Both open a composer group, skip when nothing changed and register a restart block built from
 * the same arguments.
 */
package app.core;

public abstract class ComposeKt {
    /**
     * The composition local that carries ThemeValues and that ComposeWithDefaults reads back.
     */
    public static final ThemeLocal localHelper;

    static {
        LocalFactory.create(new DefaultValueProvider(26));
        localHelper = new ThemeLocal(new DefaultValueProvider(27));
    }

    public static final void ComposeContent(final ThemeColors colors, final ThemeSpec spec, final ThemeShapes shapes, final ThemeTypography typography, final ComposableContent content, ComposerScope composer, final int changed) {
        int dirty;
        int flag;
        TouchIndication indication;
        long color;
        composer.startGroup(904511636);
        // Each parameter owns a three-bit slot in changed. When the caller left a slot empty, the
        // composer is asked and writes 4 for changed or 2 for unchanged; colors uses the first
        // slot, then spec (16/32), shapes, typography and content.
        if ((changed & 6) == 0) {
            if (composer.changed(colors) != false) {
                flag = 4;
            } else {
                flag = 2;
            }
            dirty = flag | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(spec) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changed(shapes) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changed(typography) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.changedInstance(content) ? 16384 : 8192;
        }
        // 9362 is the value 2 in all five slots, so this condition is false only when every
        // parameter reports unchanged and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.areDefaultsInvalid()) {
                composer.skipToEnd();
            }
            composer.endDefaults();
            final ThemeValues themeValues = new ThemeValues(colors, typography, shapes, spec);
            final TouchIndication defaultIndication = TouchIndications.defaultIndication();
            long accent = colors.accentColor;
            // Selection colors are rebuilt only when the accent changes or nothing is remembered
            // yet; they hold the accent and the same colour at 0.4 alpha.
            boolean accentChanged = composer.changedValue(accent);
            Object remembered = composer.rememberedValue();
            if (accentChanged || remembered == EmptyMarker3.empty) {
                indication = defaultIndication;
                color = accent;
                remembered = new SelectionColors(color, ColorUtils.withAlpha(0.4f, accent));
                composer.updateRememberedValue(remembered);
            } else {
                indication = defaultIndication;
                color = accent;
            }
            GraphicsUtils.provideValues(new LocalValue[]{localHelper.provides(themeValues), LocalStore.indication.provides(indication), SelectionLocals.selectionColors.provides((SelectionColors) remembered)}, TaskHelper.rememberLambda(-1750539308, new ThemeContentLambda(typography, content, 0), composer), composer, 56);
        } else {
            composer.skipToEnd();
        }
        // endGroup returns a scope only when this call can be restarted, and its block reruns the
        // function with the original arguments and flags.
        RestartScope scope = composer.endGroup();
        if (scope != null) {
            scope.block = new PreviewComposition(colors, spec, shapes, typography, content, changed);
        }
    }

    public static final void ComposeWithDefaults(final ThemeColors colors, ThemeShapes shapes, final ThemeTypography typography, final ComposableContent content, ComposerScope composer, final int changed) {
        ThemeShapes resolvedShapes;
        composer.startGroup(-449719819);
        // The shapes slot is set to 16 without comparing shapes, and it is cleared again before
        // forwarding.
        int dirty = (composer.changed(colors) ? 4 : 2) | changed | 16 | (composer.changed(typography) ? 256 : 128) | (composer.changedInstance(content) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            composer.startDefaults();
            ThemeLocal local = localHelper;
            int dirtyWithoutShapes;
            if ((changed & 1) != 0 && !composer.areDefaultsInvalid()) {
                composer.skipToEnd();
                dirtyWithoutShapes = dirty & (-113);
                resolvedShapes = shapes;
            } else {
                // Unless defaults were already applied, the shapes argument is replaced by the
                // shapes in the currently provided ThemeValues.
                resolvedShapes = ((ThemeValues) composer.consume(local)).shapes;
                dirtyWithoutShapes = dirty & (-113);
            }
            composer.endDefaults();
            ThemeSpec spec = ((ThemeValues) composer.consume(local)).spec;
            // Moves the typography and content slots up one slot to match ComposeContent's
            // parameter order, keeps colors in place and leaves spec and shapes empty so that
            // ComposeContent compares them itself. For example, a typography slot of 256 becomes
            // 2048 and a content slot of 2048 becomes 16384.
            int shifted = dirtyWithoutShapes << 3;
            ComposeContent(colors, spec, resolvedShapes, typography, content, composer, (shifted & 57344) | ((dirtyWithoutShapes & 14) | (shifted & 7168)));
        } else {
            composer.skipToEnd();
            resolvedShapes = shapes;
        }
        RestartScope scope = composer.endGroup();
        if (scope != null) {
            scope.block = new RestartLambda(colors, resolvedShapes, typography, content, changed, 1);
        }
    }
}
