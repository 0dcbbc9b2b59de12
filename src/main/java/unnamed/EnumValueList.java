/*
 * Presents a RawList's ints as a read-only list of EnumValue constants sized by its count; numbers
 * EnumValue.forNumber does not know come back as UNKNOWN rather than null.
 */
package unnamed;

import java.util.AbstractList;

public final class EnumValueList extends AbstractList {
	public final Source source;
	public final Converter converter;

	public EnumValueList(Source src, Converter conv) {
		this.source = src;
		this.converter = conv;
	}

	public final Object get(int index) {
		int raw = ((RawList)source).getRawValue(index);
		((EnumConverter)converter).getClass();
		EnumValue av = EnumValue.forNumber(raw);
		return av == null ? EnumValue.UNKNOWN : av;
	}

	public final int size() {
		return ((RawList)source).count;
	}
}
