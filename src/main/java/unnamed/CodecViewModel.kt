/*
 * Exposes codec database state to the UI as state flows: load status for each list, search text,
 * selected device, codec metadata, paging data and result counts. Search text is debounced by 300
 * ms and paired with the device, and that one filter feeds both paging flows and both count
 * queries. Load status comes from table totals, read at start and again on refresh or error.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CodecViewModel(
    private val repository: CodecDbImporter
) : ViewModel() {



    private val _phonesState = MutableStateFlow<PhoneCodecState>(PhoneCodecState.Loading)
    val phonesStateFlow: StateFlow<PhoneCodecState> = _phonesState.asStateFlow()

    private val _headphonesState = MutableStateFlow<PhoneCodecState>(PhoneCodecState.Loading)
    val headphonesStateFlow: StateFlow<PhoneCodecState> = _headphonesState.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()


    private val _searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = _searchQuery.asStateFlow()


    private val _selectedDevice = MutableStateFlow<String?>(null)
    val selectedDeviceFlow: StateFlow<String?> = _selectedDevice.asStateFlow()


    /**
     * Started eagerly, so metadata loads when the view model is created; it reads as an empty list
     * until the repository emits.
     */
    val codecMetaFlow: StateFlow<List<String>> =
        repository.codecMetaFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())


    // Debounced search text paired with the selected device; drives the paging and count flows.
    @OptIn(FlowPreview::class)
    private val filters: Flow<Pair<String, String?>> =
        combine(_searchQuery.debounce(300L), _selectedDevice) { query, device -> query to device }
            .distinctUntilChanged()


    /**
     * Uses the same filters as phonesCount, so the list and its count follow one query and device
     * pair.
     */
    val phonesPaging = pagingFlow(viewModelScope, filters, repository::phonesPagingSource) { it }

    val headphonesPaging = pagingFlow(viewModelScope, filters, repository::headphonesPagingSource) { it }




    /**
     * flatMapLatest cancels the running count query when the filter pair changes, so an older
     * query cannot overwrite a newer count. The count reads 0 until the first emission.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val phonesCount: StateFlow<Int> = filters
        .flatMapLatest { (query, device) -> repository.phonesCountFlow(query, device) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    @OptIn(ExperimentalCoroutinesApi::class)
    val headphonesCount: StateFlow<Int> = filters
        .flatMapLatest { (query, device) -> repository.headphonesCountFlow(query, device) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Both lists stay Loading until this first count finishes.
     */
    init {
        viewModelScope.launch { refreshCounts() }
    }

    /**
     * A list is Empty only when its total is exactly zero; any positive count gives Loaded.
     */
    suspend fun refreshCounts() {
        val phoneCount = repository.countPhoneCodecs()
        val headphoneCount = repository.countHeadphoneCodecs()

        _phonesState.value =
            if (phoneCount == 0) PhoneCodecState.Empty else PhoneCodecState.Loaded()
        _headphonesState.value =
            if (headphoneCount == 0) PhoneCodecState.Empty else PhoneCodecState.Loaded()
    }

    /**
     * A list that already has rows stays Loaded, so the error shows only for an empty table. For
     * example, 12 phones and 0 headphones gives phones Loaded and headphones Error. A null message
     * becomes "Unknown error".
     */
    suspend fun reportError(e: Throwable) {
        val message = e.message ?: "Unknown error"
        val phoneCount = repository.countPhoneCodecs()
        val headphoneCount = repository.countHeadphoneCodecs()
        _phonesState.value =
            if (phoneCount > 0) PhoneCodecState.Loaded() else PhoneCodecState.Error(
                message
            )
        _headphonesState.value =
            if (headphoneCount > 0) PhoneCodecState.Loaded() else PhoneCodecState.Error(
                message
            )

    }
}
