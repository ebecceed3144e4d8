/*
 * Number backed by its original string, which is parsed on each call to a numeric accessor rather
 * than at construction. Equality and hashing use the string, so "1.0" and "1" are different values
 * even though they parse to the same number.
 */
package app.core;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;

@SuppressWarnings("serial")
public final class LazyNumber extends Number
{
    public final String value;

    public LazyNumber(String value)
    {
        this.value = value;
    }

    @Override
    public final int intValue()
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            // Fall through.
        }

        try
        {
            // A value past int range but within long range is narrowed by the cast, which keeps
            // the low 32 bits, so "3000000000" yields -1294967296.
            long asLong = Long.parseLong(value);
            return (int) asLong;
        }
        catch (NumberFormatException e)
        {
            // Fall through.
        }

        // Strings that fit neither int nor long are handed to UserFormatter.parseNumber, and its
        // result is narrowed with intValue.
        return UserFormatter.parseNumber(value).intValue();
    }

    @Override
    public final long longValue()
    {
        try
        {
            return Long.parseLong(value);
        }
        catch (NumberFormatException e)
        {
            // Fall through.
        }

        return UserFormatter.parseNumber(value).longValue();
    }

    @Override
    public final float floatValue()
    {
        return Float.parseFloat(value);
    }

    @Override
    public final double doubleValue()
    {
        return Double.parseDouble(value);
    }

    @Override
    public final String toString()
    {
        return value;
    }

    @Override
    public final int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof LazyNumber))
        {
            return false;
        }

        LazyNumber lazyNumber = (LazyNumber) o;
        return this.value.equals(lazyNumber.value);
    }

    /**
     * Java serialization writes the parsed number in place of this object, and reading a
     * LazyNumber stream back is refused with InvalidObjectException.
     */
    private Object writeReplace() {
        return UserFormatter.parseNumber(value);
    }

    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }
}
