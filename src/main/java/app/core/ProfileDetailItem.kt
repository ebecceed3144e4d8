package app.core

/**
 * A label and value row of a profile's details.
 */
class ProfileDetailItem(@JvmField val label: String, @JvmField val value: String?)
