/*
 * Tests CodecSubmitter and HeadphoneDeleter against Firestore. setUp fixes the Build manufacturer,
 * model and device, which the phone document id and the connect_log key are made from, and sets
 * AppContextHolder.context before the submitter is built. Each submit returns Result.success(true)
 * when it writes and success(false) when it skips, either for bad input or because the same codec
 * set was already sent, whatever its order. Writes merge into existing documents, and a nested
 * "versions" map is flattened on merge.
 */
package unnamed

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.google.firebase.firestore.FirebaseFirestore
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodecSubmissionTest {

    /**
     * Assigned in setUp, before each test.
     */
    private lateinit var submitter: CodecSubmitter

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-S928B")
        ShadowBuild.setDevice("e3q")
        // Built after the context and Build fields are set.
        submitter = CodecSubmitter(CodecDataClient(OkHttpClient()))
    }

    @Test
    fun headphoneSubmissionIsStoredAndCountedOncePerCodecSet() = runBlocking {
        // Lower case here; oui_list holds its first three octets in upper case.
        val mac = "aa:bb:cc:dd:ee:01"
        val first = submitter.submitHeadphoneCodecData(
            "My Sony WH-1000XM4", mac, arrayListOf("SBC", "AAC", "LDAC"), arrayListOf(true, false, true), "Sony", false
        )
        assertEquals(Result.success(true), first)

        // The same headset with the same codecs is skipped from the local cache.
        val again = submitter.submitHeadphoneCodecData(
            "My Sony WH-1000XM4", mac, arrayListOf("LDAC", "AAC", "SBC"), arrayListOf(true, false, true), "Sony", false
        )
        // The reordered list is the same set, so it is skipped and nothing is written.
        assertEquals(Result.success(false), again)

        // A new codec makes a new report, merged into the same document.
        val third = submitter.submitHeadphoneCodecData(
            "My Sony WH-1000XM4", mac, arrayListOf("SBC", "AAC", "LDAC", "aptX"), arrayListOf(true, true, false, false), "Sony", false
        )
        // Adding aptX makes a different set, so a second report is written.
        assertEquals(Result.success(true), third)

        // The id comes from the name: the leading "My " is dropped, the space becomes an
        // underscore and the hyphen goes. The stored device name also loses "My ".
        val doc = submitter.fetchHeadphoneCodecData(arrayListOf("SONY_WH1000XM4")).getOrThrow().single()
        assertEquals("Sony WH-1000XM4", doc.get("device"))
        assertEquals(listOf("SBC", "AAC", "LDAC", "aptX"), doc.get("codecs"))
        assertEquals(listOf("AA:BB:CC"), doc.get("oui_list"))
        // Only the hash of the MAC is stored, never the raw address.
        assertEquals(listOf(HeadphoneCodecData.hashMacAddress(mac)), doc.get("mac_hashes"))
        assertFalse((doc.get("mac_hashes") as List<*>).contains(mac))
        // Two written reports from this phone, read through a dotted path into the nested map.
        assertEquals(2L, doc.get("connect_log.samsung_sm-s928b.count"))
        // Each codec counts the reports that flagged it true. Report one flags SBC and LDAC, and
        // report three flags SBC and AAC, so SBC 2, LDAC 1, AAC 1. aptX is never true and does not
        // appear.
        assertEquals(mapOf("SBC" to 2L, "LDAC" to 1L, "AAC" to 1L), doc.get("format_scores"))
    }

    @Test
    fun rulesSkipBadInputRepairNestedFieldsAndMergePhoneReports() = runBlocking {
        // A generic name with an empty brand is skipped.
        assertEquals(Result.success(false), submitter.submitHeadphoneCodecData(
            "Headphones", "aa:bb:cc:dd:ee:02", arrayListOf("SBC"), arrayListOf(true), "", false))
        // An empty codec list is skipped too.
        assertEquals(Result.success(false), submitter.submitHeadphoneCodecData(
            "Pixel Buds", "aa:bb:cc:dd:ee:02", arrayListOf(), arrayListOf(), "", false))
        assertFalse(submitter.fetchHeadphoneCodecData(arrayListOf("HEADPHONES")).getOrThrow().single().exists())

        // An older nested "versions" map is flattened before the merge.
        val id = PhoneCodecData.generateDocumentId("samsung", "SM-S928B", "e3q")
        // Lower case, with the model's hyphen removed and the parts joined by underscores.
        assertEquals("samsung_sms928b_e3q", id)
        // Seeds the old layout, a map from release "14" to SDK "34" to a list holding a non-string
        // entry.
        FirebaseFirestore.getInstance().collection("phones_codecs").document(id)
            .set(mapOf("versions" to mapOf("14" to mapOf("34" to listOf("SBC", 7))))).await()

        assertEquals(Result.success(true), submitter.submitPhoneCodecData(arrayListOf("SBC", "AAC")))
        assertEquals(Result.success(false), submitter.submitPhoneCodecData(arrayListOf("AAC", "SBC")))
        // Written, skipped as the same set, then written again with LDAC added.
        assertEquals(Result.success(true), submitter.submitPhoneCodecData(arrayListOf("SBC", "AAC", "LDAC")))

        val doc = submitter.fetchOwnPhoneCodecData().getOrThrow()
        val versions = doc.get("versions") as Map<*, *>
        // The nested entry becomes "14_34", and the non-string 7 is dropped.
        assertEquals(listOf("SBC"), versions["14_34"])
        // The key for the running Build version holds the latest set.
        assertEquals(listOf("SBC", "AAC", "LDAC"), versions[PhoneCodecData.createVersionKey(android.os.Build.VERSION.RELEASE, android.os.Build.VERSION.SDK_INT)])
        assertEquals(setOf("SBC", "AAC", "LDAC"), (doc.get("codecs") as List<*>).toSet())
        // The nested "14" key no longer exists after the flattening.
        assertNull(versions["14"])
        assertTrue(submitter.signInAnonymously())
    }

    @Test
    fun deletingRemovesThisDeviceFromEachHeadphoneAndDropsEmptyOnes() = runBlocking {
        val headphones = FirebaseFirestore.getInstance().collection("headphones_codecs")
        // Shared by two contributors with a count of 2 and one codec detail, while MY_BUDS has
        // only "me".
        headphones.document("SHARED_BUDS").set(mapOf(
            "deviceName" to "Shared Buds", "contributors" to listOf("me", "other"), "submissionCount" to 2L,
            "codecDetails" to listOf(mapOf("codecName" to "LDAC", "maxSampleRate" to 96000L)))).await()
        headphones.document("MY_BUDS").set(mapOf("deviceName" to "My Buds", "contributors" to listOf("me"))).await()

        // An empty contributor set leaves nothing to do.
        assertEquals(Result.success(false), HeadphoneDeleter(emptySet(), submitter).run())
        assertEquals(Result.success(true), HeadphoneDeleter(setOf("me", ""), submitter).run())

        val shared = headphones.document("SHARED_BUDS").get().await().toObject(HeadphoneCodecData::class.java)!!
        assertEquals(listOf("other"), shared.contributors)
        // Removing "me" drops the count from 2 to 1, and the other contributor stays.
        assertEquals(1, shared.submissionCount)
        // The id is filled from the document id.
        assertEquals("SHARED_BUDS", shared.id)
        assertEquals(96000, shared.codecDetails.single().maxSampleRate)
        // A headphone whose only contributor was removed is deleted.
        assertFalse(headphones.document("MY_BUDS").get().await().exists())
    }
}
