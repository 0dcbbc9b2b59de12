/*
 * Suspend lambda of arity 4 that combines an enabled flag, a CodecItem and a list into one
 * ProfileState. invoke casts the three values, stores them on a new instance and runs
 * invokeSuspend at once. Nothing suspends, so the ProfileState itself is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.List;

public final class MapperFn extends SuspendLambda implements SuspendFunction4 {
    public boolean enabled;
    public CodecItem item;
    public List list;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Unboxing throws NullPointerException if the first value is null, and a value of the
        // wrong type throws ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        CodecItem codecItem = (CodecItem) obj2;
        List list = (List) obj3;
        Continuation continuation = (Continuation) obj4;
        // Each call gets its own instance, so values from concurrent calls never mix in the
        // fields.
        MapperFn mapperFn = new MapperFn(4, continuation);
        mapperFn.enabled = booleanValue;
        mapperFn.item = codecItem;
        mapperFn.list = list;
        return mapperFn.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.enabled;
        CodecItem codecItem = this.item;
        List list = this.list;
        CoroutineLauncher.throwOnFailure(obj);
        return new ProfileState(z, codecItem, list);
    }

    public MapperFn(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
