/*
 * Pairs an AutoSwitchLambda with its own coroutine scope, built from a fresh job plus the default
 * dispatcher. It also holds volatile cached-id and active flags.
 */
package unnamed;

public final class ScopeHolder2 {
    public vj3 pending;
    public volatile Integer cachedId;
    public volatile boolean active;
    public final AutoSwitchLambda owner;
    public final yc0 scope;

    public ScopeHolder2(AutoSwitchLambda autoSwitchLambda) {
        this.owner = autoSwitchLambda;
        gn3 job = vp4.c();
        CoroutineContext2 defaultContext = DispatcherHolder.a;
        this.scope = CoroutineScopes.a(ContextUtils.T(job, DefaultDispatcher.c));
    }
}
