/*
 * Converts a time in the given unit to milliseconds and passes it, with the name, to b_2.d.
 */
package timing;

import com.applovin.impl.sdk.c.b_2;

import java.util.concurrent.TimeUnit;

public final class TimerFactory {
   public static b_2 ofDuration(TimeUnit timeUnit, long time, String name) {
      return b_2.d(name, timeUnit.toMillis(time));
   }
}
