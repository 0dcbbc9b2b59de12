package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CodecListViewModel(
    private val dataSource: CodecDataSource,
) : ViewModel() {

    /**
     * Both list states start empty until loadCounts or onLoadError sets them.
     */
    private val codecSource = MutableStateFlow<UiState>(EmptyListState)
    val codecs = codecSource.asStateFlow()

    private val headphonesSource = MutableStateFlow<UiState>(EmptyListState)
    val headphones = headphonesSource.asStateFlow()

    private val loadingSource = MutableStateFlow(false)
    val loading = loadingSource.asStateFlow()

    private val searchSource = MutableStateFlow("")
    val search = searchSource.asStateFlow()

    private val filterSource = MutableStateFlow(emptyList<Any>())
    val filter = filterSource.asStateFlow()

    private val refreshingSource = MutableStateFlow(false)
    val refreshing = refreshingSource.asStateFlow()

    val codecMeta = FlowMapper(
        DatabaseQuery.observe(
            dataSource.queries.database,
            arrayOf("codec_meta"),
            MapperFactory(19)
        ),
        dataSource,
        2
    ).stateIn(
        viewModelScope,
        SharingPolicies.standard,
        emptyList()
    )

    // Search, filter and refresh state combined; shared by the paging and count flows
    private val filters = FlowMapper(
        arrayOf(
            StartedFlow(
                SearchFlow(MapperFactory(28), searchSource, null),
                7
            ),
            filterSource,
            refreshingSource
        ),
        CombineMapper(4, null),
        5
    ).distinctUntilChanged()

    /**
     * Phone filters derive from the shared filters; both drop repeated values, so unchanged input
     * does not restart paging or counts.
     */
    private val phoneFilters = FilterFlow(filters, 0).distinctUntilChanged()

    val phonesPaging = PagingKt.pagedFlow(
        viewModelScope,
        phoneFilters,
        dataSource::phonesPagingSource,
        MapperFactory(29)
    )

    val headphonesPaging = PagingKt.pagedFlow(
        viewModelScope,
        filters,
        dataSource::headphonesPagingSource,
        CharFilter(0)
    )

    /**
     * Counts read 0 until the first filter emission has been counted.
     */
    val phonesCount = FlowOps.mapEach(
        phoneFilters,
        CountFlow(null, this, 0)
    ).stateIn(
        viewModelScope,
        SharingPolicies.standard,
        0
    )

    val headphonesCount = FlowOps.mapEach(
        filters,
        CountFlow(null, this, 1)
    ).stateIn(
        viewModelScope,
        SharingPolicies.standard,
        0
    )

    init {
        // The database refresh starts when the view model is created and is cancelled with
        // viewModelScope.
        viewModelScope.launch(block = CodecDbRefresher(this, false, null))
    }

    suspend fun loadCounts() {
        val phoneStatic = CoroutineHelper.perform(
            MapperFactory(18),
            dataSource.queries.database,
            true,
            false
        ) as Int
        val headphoneStatic = CoroutineHelper.perform(
            MapperFactory(26),
            dataSource.queries.database,
            true,
            false
        ) as Int

        // A count of 0 maps to LoadingState and any other count to a new LoadingUiState;
        // headphones below apply the same rule with the test inverted.
        codecSource.value = if ((phoneStatic == 0)) {
            LoadingState
        } else {
            LoadingUiState()
        }

        headphonesSource.value = if ((headphoneStatic != 0)) {
            LoadingUiState()
        } else {
            LoadingState
        }
    }

    suspend fun onLoadError(e: Throwable) {
        // Errors without a message still get readable text.
        val msg = e.message ?: "Unknown error"

        val phoneCount = CoroutineHelper.perform(
            MapperFactory(18),
            dataSource.queries.database,
            true,
            false
        ) as Int
        val headphoneCount = CoroutineHelper.perform(
            MapperFactory(26),
            dataSource.queries.database,
            true,
            false
        ) as Int

        // The error replaces a list only when its table has no rows; with stored rows the list
        // state stays.
        codecSource.value = if ((phoneCount > 0)) {
            LoadingUiState()
        } else {
            ErrorUiState(msg)
        }

        headphonesSource.value = if ((headphoneCount > 0)) {
            LoadingUiState()
        } else {
            ErrorUiState(msg)
        }
    }
}
