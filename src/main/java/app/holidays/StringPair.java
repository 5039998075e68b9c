/*
 * Mutable holder pairing a key string with a value string.
 */
package app.holidays;

public final class StringPair {
    public String key;
    public String value;
}
