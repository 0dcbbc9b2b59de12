/*
 * Each method reads LogFactory.trees into a local once and calls the same method on every logger
 * in array order. Each logger gets its own copy of the varargs array, so one that changes its
 * arguments cannot affect the next. setTag writes the tag into each logger's localTag and logs
 * nothing, while tag wraps it and returns this for chaining.
 */
package unnamed;

import java.util.Arrays;

// Forwards every call to all planted trees
public final class ForwardingLogTree extends AbstractLogger {
   @Override
   public void debug(String message, Object... args) {
      // Reading the field once means the loop visits the loggers present at the start, even if a
      // new array is assigned to the field during the call.
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         // A fresh copy for each logger: with two loggers and three args, two separate
         // three-element arrays are passed.
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.debug(message, copy);
      }

   }

   @Override
   public void error(Exception error) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      // This overload takes no varargs, so the same exception object goes to every logger with
      // nothing copied.
      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         tree.error(error);
      }

   }

   @Override
   public void error(String message, Object... args) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.error(message, copy);
      }

   }

   @Override
   public void error(Throwable error, String message, Object... args) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.error(error, message, copy);
      }

   }

   @Override
   public void info(String message, Object... args) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.info(message, copy);
      }

   }

   @Override
   public void verbose(String message, Object... args) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.verbose(message, copy);
      }

   }

   @Override
   public void logPipeCloseFailure(Throwable error, Object... args) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         // The throwable is shared by all loggers; only the args array is copied for each.
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.logPipeCloseFailure(error, copy);
      }

   }

   @Override
   public void warn(String message, Object... args) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.warn(message, copy);
      }

   }

   @Override
   public void warn(Throwable error, String message, Object... args) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         Object[] copy = Arrays.copyOf(args, args.length);
         tree.warn(error, message, copy);
      }

   }

   /**
    * Only sets the tag and writes no message; with an empty trees array it does nothing.
    */
   public final void setTag(String tag) {
      AbstractLogger[] trees = LogFactory.trees;
      int count = trees.length;

      for (int index = 0; index < count; ++index) {
         AbstractLogger tree = trees[index];
         tree.localTag.set(tag);
      }

   }

   /** Timber's tag(): the tag for the next message on every planted tree. */
   public final ForwardingLogTree tag(String tag) {
      // Returning this lets a log call follow directly, as in tag(name).debug(message).
      setTag(tag);
      return this;
   }

   /** A warning with its cause, as warn(Throwable, ...). */
   public final void warnWithCause(Throwable error, String message, Object... args) {
      warn(error, message, args);
   }
}
