package garmelio.inf.type;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A point in time, written as an XML dateTime such as 2007-11-21T09:30:00.
 */
public class DateTime {
	private final Calendar calendar;

	public DateTime(Calendar calendar) {
		this.calendar = calendar;
	}

	public String toString() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}
}
