package app.core;

/**
 * The screens' configuration repository, handed to BaseActivity.dataRepository; nothing reads it
 * yet.
 */
public final class ConfigStore {
}
