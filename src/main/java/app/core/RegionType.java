/*
 * Lists the two match levels, the narrower first.
 */
package app.core;

/**
 * How a locality is matched against the last resolved address: by state (country and region) or
 * by country alone.
 */
public enum RegionType {
    STATE,
    COUNTRY
}
