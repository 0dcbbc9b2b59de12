/*
 * Several Kotlin function references share one class, and the byte kind picks which call invoke
 * makes on the bound receiver. Kinds 2 and 3 turn a FilterInput into a parameterised SELECT over
 * the headphones or phones table and return a CursorSource over the Store's database. The other
 * kinds pass the argument to a bound handler, launcher or bottom bar and return Unit, or build a
 * FieldValue from a request path.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * The kinds of ReceiverDispatcher that nothing creates, moved here (kind 1 stays there).
 */
public final class ReceiverDispatcherUnbuilt extends FunctionReferenceImpl implements ConfigFunction {
    /**
     * Only 0 and 2 to 7 have their own branch; 1 and any other value run the default branch.
     */
    public final byte kind;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, which keeps i as the arity
     * and obj as the receiver that invoke casts for each kind.
     */
    public ReceiverDispatcherUnbuilt(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        super(i, obj, cls, str, str2, i2);
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = null;
        switch (kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                return ((IntProcessor) this.receiver).process(intValue);
            case 2:
                // The getClass calls on the argument and on the receiver act as null checks: if
                // either is null, a NullPointerException is thrown before any query is built.
                FilterInput filterInput = (FilterInput) obj;
                filterInput.getClass();
                CodecDataSource codecDataSource = (CodecDataSource) this.receiver;
                codecDataSource.getClass();
                // The pair's key is SQL text joined between the base SELECT and the ORDER BY, and
                // its value list supplies the bind arguments in order.
                KeyValuePair buildFilter = CodecDataSource.buildFilter(filterInput.name, filterInput.values, filterInput.exact);
                String str3 = (String) buildFilter.key;
                List list = (List) buildFilter.value;
                // Rows with the most submissions come first, and rowId ascending breaks ties so
                // rows with equal counts keep a fixed order.
                String join = BitUtils.join("SELECT * FROM headphones", str3, " ORDER BY submissionCount DESC, rowId ASC");
                Store store = codecDataSource.store;
                Collection collection = list;
                SqlQuery sqlQuery = new SqlQuery(join, collection.toArray(new Object[0]));
                TreeMap queryPool = QueryCache.pool;
                CompiledQuery compiledQuery = QueryFactory.from(sqlQuery).compile();
                // The compiled SQL is kept and paired with a ResultMapper over the compiled query;
                // the byte tag is 0 here and in the CursorSource, and 1 in both places for phones.
                CompiledQuery mappedQuery = new CompiledQuery(compiledQuery.sql, new ResultMapper(compiledQuery, (byte) 0));
                return new CursorSource(mappedQuery, store, store.database, new String[]{"headphones"}, (byte) 0);
            case 3:
                FilterInput filterInput2 = (FilterInput) obj;
                filterInput2.getClass();
                CodecDataSource codecDataSource2 = (CodecDataSource) this.receiver;
                codecDataSource2.getClass();
                // Unlike kind 2, exact is passed as false whatever the input holds.
                KeyValuePair buildFilter2 = CodecDataSource.buildFilter(filterInput2.name, filterInput2.values, false);
                String str4 = (String) buildFilter2.key;
                List list2 = (List) buildFilter2.value;
                String join2 = BitUtils.join("SELECT * FROM phones", str4, " ORDER BY submissionCount DESC, rowId ASC");
                Store store2 = codecDataSource2.store;
                Collection collection2 = list2;
                SqlQuery sqlQuery2 = new SqlQuery(join2, collection2.toArray(new Object[0]));
                TreeMap queryPool2 = QueryCache.pool;
                CompiledQuery compiledQuery2 = QueryFactory.from(sqlQuery2).compile();
                CompiledQuery mappedQuery2 = new CompiledQuery(compiledQuery2.sql, new ResultMapper(compiledQuery2, (byte) 1));
                return new CursorSource(mappedQuery2, store2, store2.database, new String[]{"phones"}, (byte) 1);
            case 4:
                ((Set) obj).getClass();
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.receiver;
                ReentrantLock reentrantLock = listenerRegistry.lock;
                // The lock covers only the read of the registry's listener values, and the unlock
                // sits in finally so a failing read still releases it.
                reentrantLock.lock();
                Iterable collectionToIterable;
                try {
                    collectionToIterable = CollectionUtils2.toIterable(listenerRegistry.listeners.values());
                } finally {
                    reentrantLock.unlock();
                }
                Iterator it = collectionToIterable.iterator();
                if (it.hasNext()) {
                    ((Listener) it.next()).getClass();
                    throw null;
                }
                return unit;
            case 5:
                Throwable th2 = (Throwable) ((Throwable) obj);
                ((ErrorHandler) this.receiver).handle(th2);
                return unit;
            case 6:
                Response response = (Response) ((Response) obj);
                response.getClass();
                ((Launcher) this.receiver).launch(response, null);
                return unit;
            case 7:
                int intValue2 = ((Number) obj).intValue();
                SmoothBottomBar smoothBottomBar = (SmoothBottomBar) this.receiver;
                int ignored = SmoothBottomBar.S;
                smoothBottomBar.b(intValue2);
                return unit;
            default:
                // Reached by kind 1 and by any kind without its own branch: a request path
                // "settings" becomes the FieldValue path "/settings".
                Request request = (RouteRequest) ((Request) obj);
                request.getClass();
                Scheme scheme = Scheme.INSTANCE;
                FieldValueBuilder newBuilder = FieldValue.newBuilder();
                newBuilder.setPath("/".concat(request.getPath()));
                return (FieldValue) newBuilder.build();
        }
    }
}
