/*
 * Holds string concatenation helpers and an event whose invoke casts its listener to EventListener
 * and calls notifyEvent. statusName maps 1, 2 and 3 to fixed names and every other value to the
 * string "null". The constructor ignores its arguments.
 */
package app.status;

import events.ListenerNotifier;
import listening.EventListener;

public final class StatusCodes implements ListenerNotifier.Event {
  public static StringBuilder concatWithInt(String prefix, int value, String suffix) {
    return new StringBuilder().append(prefix).append(value).append(suffix);
  }

  public static StringBuilder concat(String first, String second) {
    return new StringBuilder().append(first).append(second);
  }

  public StatusCodes(EventListener.Info info, int first, int second) {
  }

  public static String statusName(int value) {
    if (value == 1) {
      return "OK";
    }
    if (value == 2) {
      return "BAD_CONFIG";
    }
    if (value == 3) {
      return "AUTH_ERROR";
    }
    return "null";
  }

  @Override
  public void invoke(Object listener) {
    ((EventListener) listener).notifyEvent();
  }
}
