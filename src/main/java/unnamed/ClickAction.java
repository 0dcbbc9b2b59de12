package unnamed;

import kotlin.jvm.functions.Function0;

/** A deferred action or value the app's code hands around (button actions, lazy initializers). */
public interface ClickAction extends Function0<Object> {
}
