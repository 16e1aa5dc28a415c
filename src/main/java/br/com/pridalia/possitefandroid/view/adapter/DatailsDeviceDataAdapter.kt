/*
 * Shows a list of label and value rows for device details in a RecyclerView, one row per
 * DatailsDeviceResource. onCreateViewHolder inflates the row binding and gives each Holder the
 * optional click callback. onBindViewHolder passes the item at that position to Holder.bind.
 * Holder.bind turns coded values for TLS mode, first copy and the omit-on-ticket flags into string
 * resources, and shows every other value as it is. A click on a row reports that row's position to
 * the callback.
 */
package br.com.pridalia.possitefandroid.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.FirstCopyCoupon
import br.com.pridalia.possitefandroid.data.enums.TlsModeType
import br.com.pridalia.possitefandroid.data.enums.YesNoType
import br.com.pridalia.possitefandroid.databinding.ItemDeviceDataDatailsBinding
import br.com.pridalia.possitefandroid.model.resource.DatailsDeviceResource
import br.com.pridalia.possitefandroid.model.resource.DatailsResourceId

class DatailsDeviceDataAdapter(
    private val list: ArrayList<DatailsDeviceResource>,
    private val onItemClickListener: ((Int) -> Unit)?,
) : RecyclerView.Adapter<DatailsDeviceDataAdapter.Holder>() {

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDeviceDataDatailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding = binding, onItemClickListener = onItemClickListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Wraps one row binding; when the callback is null, clicks do nothing.
     */
    class Holder(
        private val binding: ItemDeviceDataDatailsBinding,
        private val onItemClickListener: ((Int) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: DatailsDeviceResource) {
            binding.tvTlabel.text = item.label
            with(binding.edtValor) {
                text = when (item.datailsResourceId) {
                    DatailsResourceId.MODE_TLS_TEF, DatailsResourceId.MODE_TLS_TEX, DatailsResourceId.MODE_TLS_AGT -> {
                        // The value is trimmed and parsed as an index into TlsModeType, and a
                        // blank, non-numeric or negative value shows R.string.indefinido; for
                        // example " 2 " shows the display string of the entry at index 2.
                        context.getString((item.value?.trim()?.toIntOrNull()?.takeIf { it >= 0 }?.let { TlsModeType.values()[it] })?.displayValue ?: R.string.indefinido)
                    }
                    DatailsResourceId.FIRST_COPY -> {
                        // A null or non-numeric value falls back to ordinal 0 of FirstCopyCoupon.
                        binding.root.context.getString(FirstCopyCoupon.values()[item.value?.toIntOrNull() ?: 0].displayValue)
                    }

                    DatailsResourceId.OMIT_CITY_TKT, DatailsResourceId.OMIT_CNPJCPF_TKT, DatailsResourceId.OMIT_PUBLIC_PACE_TKT, DatailsResourceId.OMIT_FANTASY_NAME_TKT -> {
                        // Each of these four ids stores an index into YesNoType, and a null value
                        // shows entry 0.
                        context.getString(YesNoType.values()[item.value?.toInt() ?: 0].displayValue)
                    }
                    else -> {
                        item.value
                    }
                }

                isEnabled = item.isEditable
                // Clearing the key listener stops typing into a field that is not editable.
                if (item.isEditable.not()) keyListener = null
            }

            // The position is read once at bind time, so a click reports the position from the
            // latest bind.
            val positionSelected = adapterPosition
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(positionSelected)
            }
        }
    }
}
