/*
 * Only PhoneCodecData items are shown. Each bind hides the headphone-only parts of the shared row
 * layout, fills in the name and report count, and rebuilds the codec chips from scratch. Tapping a
 * chip filters the phone's per-version codec map down to the versions listing that codec and shows
 * them in a popup under the chip. DIFF matches rows by phone id and compares their contents with
 * equals.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData

/**
 * Rows of the codec database's phones page (item_headphone_codec; the headphones page is the first
 * commit's CodecAdapter): the phone, its reports and a chip per codec; a codec chip opens the
 * Android versions the phone reported it on (popup_codec_details).
 */
class PhoneRowAdapter(private val context: Context) : PagingDataAdapter<Any, PhoneRowAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without these ids fail when the holder is created, not later at
         * bind time.
         */
        val name: TextView = view.findViewById<TextView>(R.id.tv_device_name)!!
        val reports: TextView = view.findViewById<TextView>(R.id.tv_submission_count)!!
        val codecs: ChipGroup = view.findViewById<ChipGroup>(R.id.chip_group_codecs)!!
        /**
         * Headphone-only views of the shared layout, looked up once per holder so each bind only
         * has to hide them.
         */
        val hidden: List<View> = listOf(R.id.tv_device_class, R.id.tv_oui_prefix, R.id.feature_badges_container,
            R.id.tv_tested_on, R.id.tv_show_phones, R.id.phone_details_container).map { view.findViewById<View>(it)!! }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_headphone_codec, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Items of another type, and the null placeholders a paging adapter gives while a page
        // loads, return early and leave the row as it was.
        val item = getItem(position) as? PhoneCodecData ?: return
        holder.hidden.forEach { it.visibility = View.GONE }
        // trim drops the joining space when one of the two parts is blank.
        holder.name.text = "${item.manufacturer} ${item.model}".trim()
        holder.reports.text = context.getString(R.string.codec_database_reports, item.submissionCount)
        // A recycled holder still carries the previous phone's chips, so they are cleared before
        // adding.
        holder.codecs.removeAllViews()
        for (codec in item.supportedCodecs) {
            val chip = Chip(holder.itemView.context)
            chip.text = codec
            // Versions are worked out at tap time: with {"13": [SBC, AAC], "14": [SBC]}, AAC shows
            // "13" and SBC shows "13\n14", in the map's order.
            chip.setOnClickListener { showVersions(it, codec, item.codecsByVersion.filterValues { codec in it }.keys.joinToString("\n")) }
            holder.codecs.addView(chip)
        }
    }

    private fun showVersions(anchor: View, codec: String, versions: String) {
        val view = LayoutInflater.from(anchor.context).inflate(R.layout.popup_codec_details, null)
        view.findViewById<TextView>(R.id.tv_popup_codec_name)!!.text = codec
        view.findViewById<TextView>(R.id.tv_popup_codec_details)!!.text = versions
        // A new popup is made on each tap; the adapter keeps no reference to it.
        PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).showAsDropDown(anchor)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Items that are not phones never count as the same item, so they are always redrawn
            // as new ones.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                oldItem is PhoneCodecData && newItem is PhoneCodecData && oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
