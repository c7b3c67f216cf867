/*
 * Gives each thread its own SimpleDateFormat, built lazily from the owning DatePlaceholder's
 * pattern in the US locale, because one SimpleDateFormat must not be shared between threads
 * unguarded.
 */
package app.log.format;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatHolder extends ThreadLocal {

    /** The owning date placeholder. */
    public final DatePlaceholder formatter;

    public DateFormatHolder(DatePlaceholder formatter) {
        this.formatter = formatter;
    }

    @Override
    public final Object initialValue() {
        return new SimpleDateFormat(formatter.pattern, Locale.US);
    }
}
