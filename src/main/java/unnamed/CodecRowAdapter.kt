package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData

/**
 * Rows of a codec database page (item_headphone_codec): the device, its reports, the phones it
 * was tested on and a chip per codec; a codec chip opens the codec's details (popup_codec_details).
 */
class CodecRowAdapter(private val context: Context) : PagingDataAdapter<Any, CodecRowAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.tv_device_name)!!
        val deviceClass: TextView = view.findViewById<TextView>(R.id.tv_device_class)!!
        val oui: TextView = view.findViewById<TextView>(R.id.tv_oui_prefix)!!
        val reports: TextView = view.findViewById<TextView>(R.id.tv_submission_count)!!
        val badges: LinearLayout = view.findViewById<LinearLayout>(R.id.feature_badges_container)!!
        val codecs: ChipGroup = view.findViewById<ChipGroup>(R.id.chip_group_codecs)!!
        val testedOn: TextView = view.findViewById<TextView>(R.id.tv_tested_on)!!
        val showPhones: View = view.findViewById<View>(R.id.tv_show_phones)!!
        val phoneDetails: View = view.findViewById<View>(R.id.phone_details_container)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_headphone_codec, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        holder.showPhones.visibility = View.GONE
        holder.phoneDetails.visibility = View.GONE
        when (item) {
            is HeadphoneCodecData -> {
                holder.name.text = item.deviceName
                val label = AppUtils.deviceClassLabel(context, item.deviceClass)
                holder.deviceClass.visibility = if (label.isNotEmpty()) View.VISIBLE else View.GONE
                holder.deviceClass.text = label
                val prefixes = item.ouiPrefixes.filter { it.isNotBlank() && it != "UNKNOWN" }
                holder.oui.visibility = if (prefixes.isEmpty()) View.GONE else View.VISIBLE
                holder.oui.text = prefixes.joinToString(", ")
                holder.reports.text = context.getString(R.string.codec_database_reports, item.submissionCount)
                holder.testedOn.visibility = View.VISIBLE
                holder.testedOn.text = context.getString(R.string.codec_database_tested_on, maxOf(item.codecsByPhone.size, 1))
                holder.badges.visibility = if (item.isLeAudioSupported) View.VISIBLE else View.GONE
                showCodecs(holder, item.supportedCodecs) { codec ->
                    item.codecDetails.firstOrNull { it.codecName.equals(codec, ignoreCase = true) }?.let {
                        listOfNotNull(
                            it.maxSampleRate.takeIf { rate -> rate > 0 }?.let { rate -> "$rate Hz" },
                            it.maxBitsPerSample.takeIf { bits -> bits > 0 }?.let { bits -> "$bits bit" },
                            it.channelMode.takeIf { mode -> mode.isNotEmpty() },
                        ).joinToString("\n")
                    }.orEmpty()
                }
            }
            is PhoneCodecData -> {
                holder.name.text = "${item.manufacturer} ${item.model}".trim()
                holder.deviceClass.visibility = View.GONE
                holder.oui.visibility = View.GONE
                holder.badges.visibility = View.GONE
                holder.testedOn.visibility = View.GONE
                holder.reports.text = context.getString(R.string.codec_database_reports, item.submissionCount)
                showCodecs(holder, item.supportedCodecs) { codec ->
                    item.codecsByVersion.filterValues { codec in it }.keys.joinToString("\n")
                }
            }
        }
    }

    private fun showCodecs(holder: Holder, codecs: List<String>, details: (String) -> String) {
        holder.codecs.removeAllViews()
        for (codec in codecs) {
            val chip = Chip(holder.itemView.context)
            chip.text = codec
            chip.setOnClickListener { showDetails(it, codec, details(codec)) }
            holder.codecs.addView(chip)
        }
    }

    private fun showDetails(anchor: View, codec: String, details: String) {
        val view = LayoutInflater.from(anchor.context).inflate(R.layout.popup_codec_details, null)
        view.findViewById<TextView>(R.id.tv_popup_codec_name)!!.text = codec
        view.findViewById<TextView>(R.id.tv_popup_codec_details)!!.text = details
        PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).showAsDropDown(anchor)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = when {
                oldItem is HeadphoneCodecData && newItem is HeadphoneCodecData -> oldItem.id == newItem.id
                oldItem is PhoneCodecData && newItem is PhoneCodecData -> oldItem.id == newItem.id
                else -> false
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
