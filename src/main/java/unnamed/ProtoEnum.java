/*
 * getNumber returns NULL_VALUE's 0 but fails for UNRECOGNIZED, ending in a NullPointerException if
 * the check returns.
 */
package unnamed;

public enum ProtoEnum implements Numbered {
	NULL_VALUE(0),
	UNRECOGNIZED(-1);
  public final int number;
  ProtoEnum(int num) { this.number = num;}
  
  @Override
  public final int getNumber() {
	if (this == ProtoEnum.UNRECOGNIZED) {
		ProtoChecks.checkUnrecognized();
		throw null;
	}
	return this.number;
  }
}
