/*
 * Pairs a preference key with an optional Long value, with equality and hashing over both.
 */
package app.core;

import java.util.Objects;

public final class PreferenceEntry {

  public final String key;
  public final Long value;

  public PreferenceEntry(String key, Long value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PreferenceEntry)) return false;
    PreferenceEntry that = (PreferenceEntry) o;
    if (!Objects.equals(key, that.key)) return false;
    if (!Objects.equals(value, that.value)) return false;
    return true;
  }
  @Override
  public final int hashCode() {
    // key must not be null here; a null value adds 0, so such an entry hashes to 31 times the
    // key's hash.
    int result = key.hashCode();
    result = 31 * result + (value == null ? 0 : value.hashCode());
    return result;
  }
  @Override
  public final String toString() {
    return "Preference(key=" + key + ", value=" + value + ")";
  }
}
