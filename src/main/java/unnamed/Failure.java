package unnamed;

public final class Failure {
    public final Throwable failure;

    public Failure(Throwable failure) {
        // Reading the flag makes sure its holder class is initialized first.
        boolean enabled = FutureFlags.enabled;
        this.failure = failure;
    }

    static {
        new Failure(new FutureFailureException("Failure occurred while trying to finish a future.", 3));
    }
}
