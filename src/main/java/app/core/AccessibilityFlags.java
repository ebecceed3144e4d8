/*
 * Declares two shared accessibility flags, each built with a name, a boolean value and a Policy
 * constant.
 */
package app.core;

public abstract class AccessibilityFlags {
    public static final AccessibilityFlag testTagsAsResourceId = new AccessibilityFlag("TestTagsAsResourceId", false, Policy.TEST_TAGS_POLICY);
    public static final AccessibilityFlag accessibilityClassName = new AccessibilityFlag("AccessibilityClassName", true, Policy.CLASS_NAME_POLICY);
}
