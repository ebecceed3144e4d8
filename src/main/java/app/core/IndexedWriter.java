/*
 * Insets writer that turns a type index into its platform type and applies the converted insets to
 * the inherited platformBuilder.
 */
package app.core;

public class IndexedWriter extends BaseInsetsWriter {
    public IndexedWriter() {
    }

    @Override
    public void writeValue(int i, Insets insets) {
        BuilderCalls.applyInsets(platformBuilder, InsetTypes.toPlatformType(i), insets.toPlatformInsets());
    }

    public IndexedWriter(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
