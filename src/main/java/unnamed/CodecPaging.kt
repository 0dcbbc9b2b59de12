package unnamed

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pages of one table of the codec database by LIMIT/OFFSET (the form Room generates for a paged
 * query): [count] gives the matching rows, [page] one page of them. The source is invalidated, and
 * the list reloads, when its table changes.
 */
class CodecPagingSource<T : Any>(
    private val database: RoomDatabase,
    table: String,
    private val count: suspend () -> Int,
    private val page: suspend (limit: Int, offset: Int) -> List<T>,
) : PagingSource<Int, T>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf(table)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    private val registered = AtomicBoolean(false)

    init {
        registerInvalidatedCallback {
            if (registered.get()) database.invalidationTracker.removeObserver(observer)
        }
    }

    override val jumpingSupported: Boolean get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        if (registered.compareAndSet(false, true)) database.invalidationTracker.addObserver(observer)
        return try {
            val total = count()
            val key = params.key ?: 0
            val limit = when (params) {
                is LoadParams.Prepend -> minOf(key, params.loadSize)
                else -> params.loadSize
            }
            val offset = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Append -> key
                // A refresh key past the end (rows removed since) shows the last page.
                is LoadParams.Refresh -> if (key >= total) maxOf(0, total - params.loadSize) else key
            }
            val rows = page(limit, offset)
            val next = offset + rows.size
            LoadResult.Page(
                data = rows,
                prevKey = if (rows.isEmpty() || offset <= 0) null else offset,
                nextKey = if (rows.isEmpty() || next >= total) null else next,
                itemsBefore = offset,
                itemsAfter = maxOf(0, total - next),
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}

/**
 * Paged rows for the latest filter: each new filter value starts a new pager over [source]; the
 * pages are kept in [scope] so a new collector (a recreated view) does not load them again.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <F, T : Any, R : Any> pagingFlow(
    scope: CoroutineScope,
    filters: Flow<F>,
    source: (F) -> PagingSource<Int, T>,
    transform: (PagingData<T>) -> PagingData<R>,
): Flow<PagingData<R>> =
    filters.flatMapLatest { filter ->
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) { source(filter) }.flow
    }.map { transform(it) }.cachedIn(scope)

private const val PAGE_SIZE = 30
