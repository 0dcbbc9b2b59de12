package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class CodecListViewModel(
    val dataSource: CodecDbImporter,
) : ViewModel() {

    /**
     * Both list states start empty until loadCounts or onLoadError sets them.
     */
    private val codecSource = MutableStateFlow<PhoneCodecState>(PhoneCodecState.Loading)
    val codecs = codecSource.asStateFlow()

    private val headphonesSource = MutableStateFlow<PhoneCodecState>(PhoneCodecState.Loading)
    val headphones = headphonesSource.asStateFlow()

    private val loadingSource = MutableStateFlow(false)
    val loading = loadingSource.asStateFlow()

    private val searchSource = MutableStateFlow("")
    val search = searchSource.asStateFlow()

    // The selected codec; null shows every codec
    private val filterSource = MutableStateFlow<String?>(null)
    val filter = filterSource.asStateFlow()

    private val refreshingSource = MutableStateFlow(false)
    val refreshing = refreshingSource.asStateFlow()

    // The filter chips: the codecs chosen (the list query takes one codec, so at most one) and the
    // "tested only" chip, which the screen offers no chip for yet
    @JvmField
    val selectedCodecs = CodecFilterState(MutableStateFlow<Set<String>>(emptySet()))

    @JvmField
    val testedOnly = CodecFilterState(MutableStateFlow(false))

    /** The search field's text; the lists follow it after the debounce. */
    fun setSearchQuery(query: String) {
        searchSource.value = query
    }

    /** A codec chip: choosing the chosen codec again, or null (the "all" chip), clears the filter. */
    fun selectCodec(codec: String?) {
        val next = if (codec == null || filterSource.value == codec) null else codec
        filterSource.value = next
        selectedCodecs.state.value = if (next == null) emptySet() else setOf(next)
    }

    val codecMeta = dataSource.codecMetaFlow().stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        emptyList()
    )

    // Search, filter and refresh state combined; shared by the paging and count flows
    private val filters = combine(
        searchSource.debounce(300L),
        filterSource
    ) { query, codec -> query to codec }.distinctUntilChanged()

    /**
     * Phone filters derive from the shared filters; both drop repeated values, so unchanged input
     * does not restart paging or counts.
     */
    private val phoneFilters = filters

    val phonesPaging = pagingFlow(
        viewModelScope,
        phoneFilters,
        dataSource::phonesPagingSource
    ) { it }

    val headphonesPaging = pagingFlow(
        viewModelScope,
        filters,
        dataSource::headphonesPagingSource
    ) { it }

    /**
     * Counts read 0 until the first filter emission has been counted.
     */
    val phonesCount = phoneFilters.transformLatest<Pair<String, String?>, Int> { value ->
        DeviceCountCoroutine(this@CodecListViewModel, 0).run(this, value)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        0
    )

    val headphonesCount = filters.transformLatest<Pair<String, String?>, Int> { value ->
        DeviceCountCoroutine(this@CodecListViewModel, 1).run(this, value)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        0
    )

    init {
        // The database refresh starts when the view model is created and is cancelled with
        // viewModelScope.
        viewModelScope.launch { refreshDatabase(false) }
    }

    /**
     * Imports the codec database (skipped while the stored copy is fresh, unless [force]), then
     * moves both lists out of loading: counted on success, the error shown on failure.
     */
    suspend fun refreshDatabase(force: Boolean) {
        loadingSource.value = true
        refreshingSource.value = true
        try {
            dataSource.importCodecDb(force)
                .onSuccess { loadCounts() }
                .onFailure { onLoadError(it) }
        } finally {
            loadingSource.value = false
            refreshingSource.value = false
        }
    }

    suspend fun loadCounts() {
        val phoneStatic = dataSource.codecDao.getDeviceCount()
        val headphoneStatic = dataSource.codecDao.getCodecCount()

        // A count of 0 maps to Empty and any other count to a new Loaded;
        // headphones below apply the same rule with the test inverted.
        codecSource.value = if ((phoneStatic == 0)) {
            PhoneCodecState.Empty
        } else {
            PhoneCodecState.Loaded()
        }

        headphonesSource.value = if ((headphoneStatic != 0)) {
            PhoneCodecState.Loaded()
        } else {
            PhoneCodecState.Empty
        }
    }

    suspend fun onLoadError(e: Throwable) {
        // Errors without a message still get readable text.
        val msg = e.message ?: "Unknown error"

        val phoneCount = dataSource.codecDao.getDeviceCount()
        val headphoneCount = dataSource.codecDao.getCodecCount()

        // The error replaces a list only when its table has no rows; with stored rows the list
        // state stays.
        codecSource.value = if ((phoneCount > 0)) {
            PhoneCodecState.Loaded()
        } else {
            PhoneCodecState.Error(msg)
        }

        headphonesSource.value = if ((headphoneCount > 0)) {
            PhoneCodecState.Loaded()
        } else {
            PhoneCodecState.Error(msg)
        }
    }
}
