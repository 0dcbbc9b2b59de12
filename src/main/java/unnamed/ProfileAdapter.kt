package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaltelin.bluetooth_codec_converter.R

/**
 * The saved codec profiles in the profiles sheet (rows of item_profile_select): each row shows the
 * profile's name and codec chips, with the badge when a device or an app uses it. A tap asks to
 * rename the profile, a long press to delete it.
 */
class ProfileAdapter(@Suppress("UNUSED_PARAMETER") mode: Int) : RecyclerView.Adapter<ProfileAdapter.Row>() {
    @JvmField var states: Map<String, ProfileState> = emptyMap()
    var onRename: (ProfileCodecSettings) -> Unit = {}
    var onDelete: (ProfileCodecSettings) -> Unit = {}

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<ProfileCodecSettings>() {
        override fun areItemsTheSame(a: ProfileCodecSettings, b: ProfileCodecSettings) = a.name == b.name
        override fun areContentsTheSame(a: ProfileCodecSettings, b: ProfileCodecSettings) = a == b
    })

    /** The differ under the name ProfileUpdateAction uses: update hands the new list to it. */
    @JvmField val diffHelper = DiffHelper()

    inner class DiffHelper {
        fun update(list: List<ProfileCodecSettings>?, commit: Runnable?) = differ.submitList(list, commit)
    }

    class Row(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_select, parent, false))

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val profile = differ.currentList[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_profile_name)!!.text = profile.name
        val state = states[profile.name]
        view.findViewById<ImageView>(R.id.iv_badge)!!.visibility =
            if (state != null && (state.isDefinedInSetting || state.referencedAppsCount > 0)) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.check_icon)!!.visibility = View.GONE
        CommonUtils.bindCodecInfo(
            profile, view.findViewById<Flow>(R.id.chip_flow)!!,
            view.findViewById(R.id.chip_quality)!!, view.findViewById(R.id.chip_sample_rate)!!,
            view.findViewById(R.id.chip_channel)!!, view.findViewById(R.id.chip_codec)!!,
            view.findViewById(R.id.chip_bits)!!, view.findViewById(R.id.chip_volume)!!,
        )
        view.setOnClickListener { onRename(profile) }
        view.setOnLongClickListener { onDelete(profile); true }
    }
}
