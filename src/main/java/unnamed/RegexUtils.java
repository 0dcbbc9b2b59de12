/*
 * Returns capture group 1 of a regex found in a string, trimmed, or null when Permission.find
 * gives no result or group 1 has no value.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class RegexUtils {
   public static final RegexPattern DEFAULT_PATTERN = new RegexPattern("");

   public static String extractGroup(String input, String regex) {
      Pattern pattern = Pattern.compile(regex);
      pattern.getClass();
      // Throws NullPointerException at once if input is null.
      input.getClass();
      Matcher matcher = pattern.matcher(input);
      matcher.getClass();
      RegexMatchResult match = Permission.find(matcher, 0, input);
      String result;
      if (match != null) {
         result = (String)((MatchGroups)match.groups()).get(1);
         if (result != null) {
            result = StringUtilsKt.trim(result).toString();
            return result;
         }
      }

      result = null;
      return result;
   }
}
