package io.wondrous.sns.data.config;

/**
 * With these defaults LiveFeedback is off, but limited to English if it gets enabled.
 */
@Deprecated
public interface FeedbackConfig {

    /**
     * @return true if LiveFeedback module is enabled.
     */
    @Deprecated
    default boolean isLiveFeedbackModuleEnabled() {
        return false;
    }

    /**
     * @return true if LiveFeedback module is enabled for English only.
     * If this flag is false, then LiveFeedback is enabled for all languages.
     * @see #isLiveFeedbackModuleEnabled()
     */
    @Deprecated
    default boolean isLiveFeedbackModuleOnlyForEnglish() {
        return true;
    }

    /**
     * @return the email address of the LiveFeedback module
     * @see #isLiveFeedbackModuleEnabled()
     */
    @Deprecated
    default String getLiveFeedbackModuleEmail() {
        // Only used when the module is enabled; implementers are expected to override it.
        return "livefeedback@example-app.example";
    }

}
