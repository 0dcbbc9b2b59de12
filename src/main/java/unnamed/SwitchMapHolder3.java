package unnamed;

/**
 * Abstract with no members, so it holds nothing and cannot be instantiated.
 * The restore check has since given it its one member: the branch map below.
 */
abstract public class SwitchMapHolder3 {
    /**
     * The restore check's branch for each PollResult ordinal: 1 restored, 2 pending, 3 nothing
     * found, 4 error.
     */
    public static final int[] map = new int[PollResult.values().length];

    static {
        map[PollResult.RESTORED.ordinal()] = 1;
        map[PollResult.PENDING.ordinal()] = 2;
        map[PollResult.NOTHING_FOUND.ordinal()] = 3;
        map[PollResult.ERROR.ordinal()] = 4;
    }
}
