/*
 * Wraps a delegate that is used in two roles: log forwards calls to it as a LogDelegate, and
 * splitToList splits text with it as a SplitterImpl. onDotOrDash builds a splitter around the
 * pattern "[.-]", rejecting patterns that match the empty string, and splitToList gathers the
 * pieces into a read-only list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Splitter implements LogSink {
   public Object delegate;

   public Splitter(Object delegate) {
      this.delegate = delegate;
   }

   public static Splitter onDotOrDash() {
      Pattern pattern = Pattern.compile("[.-]");
      Strategy strategy = new Strategy(pattern);
      Matcher matcher = pattern.matcher("");
      matcher.getClass();
      // A pattern that matched the empty string would reach Logger2.fail, and null is returned if
      // that call comes back.
      if(!matcher.matches()) {
         Builder builder = new Builder(12);
         builder.strategy = strategy;
         return new Splitter(builder);
      } else {
         Logger2.fail(FlowBuildersKt.format("The pattern may not match the empty string: %s", strategy));
         return null;
      }
   }

   @Override
   public void log(String tag, int level, Throwable error, byte[] data, Map extras) {
      ((LogDelegate)this.delegate).log(tag, level, error, data, extras);
   }

   public List splitToList(String text) {
      // A null text throws here, before the delegate is reached.
      text.getClass();
      Iterator iterator = ((SplitterImpl)this.delegate).split(this, text);
      ArrayList parts = new ArrayList();

      while(iterator.hasNext()) {
         // The iterator is cast to SplitIterator on each pass to read the next piece.
         SplitIterator splitIterator = (SplitIterator)iterator;
         parts.add(splitIterator.next());
      }

      // The returned list cannot be modified, even though it is built fresh on every call.
      return Collections.unmodifiableList(parts);
   }

   public Splitter() {
   }
}
