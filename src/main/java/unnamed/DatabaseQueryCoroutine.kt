package unnamed

import android.database.SQLException

/**
 * Suspend block with two bodies: kind `0` passes its argument to [hq3.a];
 * kind `1` runs kind `0` inside an immediate transaction on the given
 * connection, unless a transaction is already active. An active transaction
 * or an SQL error yields an empty set.
 */
class DatabaseQueryCoroutine(
    private val owner: hq3,
    private val kind: Int,
) {
    suspend fun run(value: Any?): Any? {
        if (kind == 0) {
            return owner.a(value as vj2)
        }
        val connection = value as vo3
        // If a transaction is already active, an empty set is returned instead of opening a nested
        // one.
        if (connection.c()) {
            return emptySet<Any?>()
        }
        return try {
            // The transaction body is kind 0 with the same owner.
            connection.d(uo3.IMMEDIATE) { DatabaseQueryCoroutine(owner, 0).run(it) } as Set<*>
        } catch (e: SQLException) {
            emptySet<Any?>()
        }
    }
}
