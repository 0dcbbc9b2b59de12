/*
 * Runs the codec catalogue import against a Room CodecDatabase. CodecDataClient gets an
 * OkHttpClient whose interceptor answers each request from the catalogue map by the URL's last
 * path segment. CodecDbImporter fills the dao, and the test then reads back the counts, the
 * available_codecs record, raw search queries, counts by table and a paging source. The database
 * is closed in finally whether or not an assertion fails.
 */
package unnamed

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodecDatabaseImportTest {

    // The catalogue served in this run, one JSON array per file.
    private val catalogue = mapOf(
        "headphones.json" to """[{"id":"WH1000XM4","deviceName":"Sony WH-1000XM4","supportedCodecs":["SBC","AAC","LDAC"],"submissionCount":3},
            {"id":"BUDS2","deviceName":"Galaxy Buds2","supportedCodecs":["SBC","AAC","Samsung Scalable"]}]""",
        "phones.json" to """[{"id":"google_pixel_8_shiba","manufacturer":"Google","model":"Pixel 8","device":"shiba","brand":"google","supportedCodecs":["SBC","AAC","LDAC","aptX HD"]}]""",
    )

    /**
     * The interceptor never calls chain.proceed and builds a 200 response itself. getValue throws
     * for any file name not in the map.
     */
    private fun cdnClient() = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(catalogue.getValue(request.url.pathSegments.last()).toResponseBody("application/json".toMediaType()))
            .build()
    }.build()

    @Test
    fun importFillsTheDatabaseAndSearchReadsItBack() = runBlocking {
        // Room opens the first commit's CodecDatabase_Impl, which comes in with DelegatingSupplier.
        val context = RuntimeEnvironment.getApplication()
        // The interceptor answers every request, so nothing leaves this machine.
        CodecDataFetcher.baseUrl = "http://localhost/v1/"
        val database = Room.databaseBuilder(context, CodecDatabase::class.java, "codec_database.db").build()
        try {
            val dao = database.codecDao()
            // The importer gets the client, the dao and a context wrapper.
            val importer = CodecDbImporter(CodecDataClient(cdnClient()), dao, AppContextHelper(context))

            // Nothing has been imported yet, so the import counts as stale.
            assertTrue(importer.isImportStale())
            assertTrue(importer.importCodecDb(true).isSuccess)

            // Two headphones from headphones.json and one phone from phones.json.
            assertEquals(2, dao.getCodecCount())
            assertEquals(1, dao.getDeviceCount())
            assertFalse(importer.isImportStale())
            // Codecs of both tables, canonical and ordered by codec id.
            assertEquals("""["SBC","AAC","aptX HD","LDAC","Samsung Scalable"]""", dao.getRecord("available_codecs"))

            // Every word must match and the codec filter matches whole tokens.
            val (where, params) = CodecDbImporter.buildSearchQuery("sony wh", "ldac")
            // buildSearchQuery returns a WHERE fragment and its arguments. Here both words must
            // match and the LDAC filter leaves one headphone, read with limit 20 and offset 0.
            val found = dao.searchHeadphones(where, params, 20, 0)
            assertEquals(listOf("Sony WH-1000XM4"), found.map { it.deviceName })
            // The codecs come back in the order they were stored.
            assertEquals(listOf("SBC", "AAC", "LDAC"), found.single().supportedCodecs)
            val (aptxWhere, aptxParams) = CodecDbImporter.buildSearchQuery("", "aptX HD")
            // No headphone lists aptX HD, but the phone does.
            assertEquals(0, dao.count(DeviceDao.HEADPHONES, aptxWhere, aptxParams))
            assertEquals("Pixel 8", dao.searchPhones(aptxWhere, aptxParams, 20, 0).single().model)

            // The list pages through the same search.
            val page = importer.headphonesPagingSource("sony" to null)
                .load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
            // The paging source takes a query-filter pair, and a null filter means no codec
            // filter. The refresh uses a null key, a load size of 20 and no placeholders.
            assertEquals(listOf("Sony WH-1000XM4"), page.data.map { it.deviceName })
            // One result fits the page of 20, so there is no next key.
            assertEquals(null, page.nextKey)

            // A fresh database is not fetched again unless forced.
            assertTrue(importer.importCodecDb(false).isSuccess)
            // The unforced import succeeds and leaves the counts as they were.
            assertEquals(2, dao.getCodecCount())
        } finally {
            database.close()
        }
    }
}
