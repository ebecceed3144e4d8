/*
 * A plain Serializable holder of public, mutable fields with no validation, so Java serialization
 * writes and reads all six fields as they stand.
 */
package app.core;

import java.io.Serializable;

/**
 * A shout being bought: where it goes, how far it reaches, its text and how many members the
 * server counted in that radius. ShoutActivity saves it to "<order id>.shout" before the purchase.
 */
public final class ShoutOrder implements Serializable {
    public double latitude;
    public double longitude;
    public int radius;
    public String locationName;
    public String message;
    public int memberCount;
}
