/*
 * Replaces its token with the timestamp formatted by the current thread's SimpleDateFormat, and
 * rejects a bad pattern when constructed.
 */
package app.log.format;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DatePlaceholder extends Placeholder {

    /** The date format. */
    public final DateFormatHolder dateFormat;

    /** The date pattern. */
    public final String pattern;

    public DatePlaceholder(String format, String pattern) {
        super(format);
        // Safe before pattern is set, because the holder reads pattern only on the first get
        // below.
        this.dateFormat = new DateFormatHolder(this);
        this.pattern = pattern;

        // Building and using a formatter once makes a bad pattern fail now, as
        // IllegalArgumentException, rather than on the first log line.
        try {
            SimpleDateFormat simpledateformat = (SimpleDateFormat) dateFormat.get();
            simpledateformat.format(new Date());
        } catch (Exception exception) {
            throw new IllegalArgumentException("Bad date pattern: " + pattern, exception);
        }
    }

    @Override
    public final String replace(long timestampMillis, String text, String tag) {
        SimpleDateFormat sdf = (SimpleDateFormat) dateFormat.get();
        String timeString = sdf.format(new Date(timestampMillis));
        return text.replace(token, timeString);
    }
}
