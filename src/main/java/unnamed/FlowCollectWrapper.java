/*
 * A three-argument function reference that takes a database connection, an int and a continuation.
 * It runs a DaoQuery for the receiver's DAO inside a transaction on that DAO's database, and
 * returns whatever TransactionRunner produces.
 */
package unnamed;

public final class FlowCollectWrapper extends FunctionReferenceBase implements FunctionInvoker {
    public FlowCollectWrapper(int i, Object receiver, Class owner, String name, String signature, int flags) {
        super(i, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        DbConnection connection = (DbConnection) obj;
        ((Number) obj2).intValue();
        Continuation2 continuation2 = (Continuation2) obj3;
        DaoCall call = (DaoCall) this.receiver;
        // Kind 0 builds a DaoQuery with mode 0, and every other kind uses mode 1. Both paths pass
        // true and false to invokeInTransaction.
        switch (call.kind) {
            case 0: {
                DaoImpl dao = call.dao;
                DatabaseHandle database = dao.database;
                return TransactionRunner.invokeInTransaction(continuation2, new DaoQuery(connection, dao, 0), database, true, false);
            }
            default: {
                DaoImpl dao = call.dao;
                DatabaseHandle database = dao.database;
                return TransactionRunner.invokeInTransaction(continuation2, new DaoQuery(connection, dao, 1), database, true, false);
            }
        }
    }
}
