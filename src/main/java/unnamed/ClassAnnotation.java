/*
 * Runtime-retained annotation holding one Class, so that reflection can read it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassAnnotation {
	Class value();
}
