package unnamed;

import kotlin.Result.Failure;

public abstract class JsonPoolConfig {
	public static final int poolSize;

	static {
		Integer item;
		Object result;
		try {
			String prop = System.getProperty("kotlinx.serialization.json.pool.size");
			if (prop != null) {
				result = kotlin.text.StringsKt.toIntOrNull(prop);
			}
			else {
				result = null;
			}
		} catch (Throwable t) {
			// A failure while reading the property falls back to the default size.
			result = new Failure(t);
		}

		if (!(result instanceof Failure)) {
			item = (Integer)result;
		}
		else {
			item = null;
		}

		// A missing property or a thrown failure gives 0x200000, that is 2,097,152.
		poolSize = item != null ? item : 0x200000;
	}
}
