package unnamed;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateFormatter {

	String format(long millis);

	String format(Date date);

	String format(Calendar calendar);

	StringBuffer format(long millis, StringBuffer buffer);

	StringBuffer format(Date date, StringBuffer buffer);

	StringBuffer format(Calendar calendar, StringBuffer buffer);

	String getPattern();

	TimeZone getTimeZone();

	Locale getLocale();

	StringBuffer format(Object obj, StringBuffer buffer, FieldPosition fieldPosition);

}
