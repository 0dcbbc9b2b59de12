/*
 * Relays name-resolver callbacks onto the channel's executor instead of running them on the
 * calling thread. Errors and results are each wrapped in a Task2 with their own code (26 or 27)
 * that carries this listener and the payload. The constructor rejects a null resolver.
 */
package unnamed;

public final class ResolverListener extends SizedPool {
  public final ManagedChannel channel;
  public final LoadBalancerHelper config;
  public final BaseQuery resolver;

  public ResolverListener(ManagedChannel channel, LoadBalancerHelper config, ResolverHandle resolver) {
    super(13);
    this.channel = channel;
    this.config = config;
    // Fails at construction if resolver is null, naming the argument in the message.
    CoroutineUtils.checkNotNull(resolver, "resolver");
    this.resolver = resolver;
  }

  @Override
  public final void handleError(ThemeColors status) {
    // Only failure statuses are accepted; an OK status throws here before anything is queued.
    CoroutineUtils.checkArgument("the error status must not be OK", !status.isOk());
    this.channel.executor.execute(new Task2(26, this, status, false));
  }

  @Override
  public final void handleResult(Result result) {
    // Results are queued without checks, in the same way as errors.
    this.channel.executor.execute(new Task2(27, this, result, false));
  }
}
