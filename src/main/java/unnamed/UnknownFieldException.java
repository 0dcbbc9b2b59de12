package unnamed;

public final class UnknownFieldException extends d53 {
    public UnknownFieldException(int index) {
        super(ProtoLists.format(index, "An unknown field for index "));
    }
}
