/*
 * Holds the JSR-305 report levels and, from them, whether type enhancement is skipped. The static
 * DEFAULT picks its global level by comparing KotlinVersion.CURRENT with the sinceVersion of the
 * configured level change.
 */
package app.core;

public final class JavaTypeEnhancementState {
    public static final JavaTypeEnhancementState DEFAULT;
    public final boolean skipEnhancement;
    public final ReportLevels reportLevels;

    public JavaTypeEnhancementState(ReportLevels reportLevels) {
        AnnotationReportLevels annotationReportLevels = AnnotationReportLevels.INSTANCE;
        this.reportLevels = reportLevels;
        // True when the levels ignore everything or the settings map to IGNORE; either condition
        // alone is enough.
        this.skipEnhancement = reportLevels.ignoreAll || annotationReportLevels.getReportLevel(Jsr305Config.settings) == ReportLevel.IGNORE;
    }

    static {
        Settings settings = Jsr305Config.settings;
        KotlinVersion configuredVersion = KotlinVersion.CURRENT;
        ReportLevelChange levels = Jsr305Config.jsr305Levels;
        // For example, a sinceVersion of 5 against a current version of 7 gives -2, so the after
        // level is used; a null sinceVersion always keeps the before level.
        KotlinVersion sinceVersion = levels.sinceVersion;
        // The newer level applies once the configured version has reached the change
        ReportLevel globalLevel = sinceVersion != null && sinceVersion.version - configuredVersion.version <= 0
                ? levels.reportLevelAfter
                : levels.reportLevelBefore;
        // A WARN global level leaves the migration level null; any other level is copied.
        ReportLevel migrationLevel = globalLevel == ReportLevel.WARN ? null : globalLevel;
        ReportLevels reportLevels = new ReportLevels(globalLevel, migrationLevel);
        AnnotationReportLevels annotationReportLevels = AnnotationReportLevels.INSTANCE;
        DEFAULT = new JavaTypeEnhancementState(reportLevels);
    }

    @Override
    public final String toString() {
        return "JavaTypeEnhancementState(jsr305=" + this.reportLevels + ", getReportLevelForAnnotation=" + AnnotationReportLevels.INSTANCE + ")";
    }
}
