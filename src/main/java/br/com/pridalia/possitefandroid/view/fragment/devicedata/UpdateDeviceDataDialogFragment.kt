/*
 * Builds a non-cancelable AlertDialog for editing one device data entry passed as a parcelable
 * argument. Entries of TLS mode, first-copy or yes/no kinds show a single-choice list whose tapped
 * row is stored as an enum. Other entries show a text field. For editable entries, the update
 * button sends either the chosen enum's ordinal or the field text to the host Activity. The dialog
 * can only attach to a context that implements UpdateDataDialogListener.
 */
package br.com.pridalia.possitefandroid.view.fragment.devicedata

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.FirstCopyCoupon
import br.com.pridalia.possitefandroid.data.enums.TlsModeType
import br.com.pridalia.possitefandroid.data.enums.YesNoType
import br.com.pridalia.possitefandroid.databinding.FragmentUpdateDeviceDataDialogBinding
import br.com.pridalia.possitefandroid.model.resource.DatailsDeviceResource
import br.com.pridalia.possitefandroid.model.resource.DatailsResourceId

class UpdateDeviceDataDialogFragment : DialogFragment() {

    /**
     * Implemented by the host Activity; it receives the new value as a string together with the
     * entry's id.
     */
    interface UpdateDataDialogListener {
        fun onDialogPositiveClick(value: String, resourceId: DatailsResourceId)
    }

    internal lateinit var listener: UpdateDataDialogListener
    lateinit var binding: FragmentUpdateDeviceDataDialogBinding
    /**
     * Entry from ARG_RESOURCE; its value fills the text field and selects the row that starts
     * checked.
     */
    private var datailsDeviceResource: DatailsDeviceResource? = null
    /**
     * These three hold the enum picked in a choice list and stay null until the user taps a row.
     */
    private var tlsModeType: TlsModeType? = null
    private var firstCopycouponType: FirstCopyCoupon? = null
    private var yesNo: YesNoType? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            datailsDeviceResource = it.getParcelable("ARG_RESOURCE")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // If the fragment has no activity, error throws IllegalStateException.
        return activity?.let { activity ->

            binding = FragmentUpdateDeviceDataDialogBinding.inflate(layoutInflater)

            val builder = AlertDialog.Builder(activity).apply {

                setCancelable(false)

                binding.edtUpdateValue.apply {
                    requestFocus()
                    // The text is set even when the field is not shown. If a choice list is left
                    // untouched, the update button therefore sends this original value back.
                    setText(datailsDeviceResource?.value)
                }

                setTitle(datailsDeviceResource?.label)

                datailsDeviceResource?.let { resource ->

                    if (resource.isEditable) {
                        setPositiveButton(R.string.atualizar) { _, _ ->

                            val stringUpdate = when {
                                tlsModeType != null -> {
                                    tlsModeType!!.ordinal.toString()
                                }
                                firstCopycouponType != null -> {
                                    firstCopycouponType!!.ordinal.toString()
                                }
                                yesNo != null -> {
                                    yesNo!!.ordinal.toString()
                                }
                                else -> {
                                    binding.edtUpdateValue.text.toString()
                                }
                            }

                            // The update button is only added inside the resource let, so the
                            // resource is non-null here.
                            listener.onDialogPositiveClick(stringUpdate, datailsDeviceResource!!.datailsResourceId)
                        }
                    } else {
                        // Clearing the key listener makes the field read-only, and no update
                        // button is added for such entries.
                        binding.edtUpdateValue.keyListener = null
                    }

                    // Choice-type entries get a list instead of the text layout, because only the
                    // else branch attaches binding.root.
                    when (resource.datailsResourceId) {

                        //TipoTLS
                        DatailsResourceId.MODE_TLS_AGT,
                        DatailsResourceId.MODE_TLS_TEX,
                        DatailsResourceId.MODE_TLS_TEF -> {

                            // Rows map to enum constants by position, so the display array order
                            // must match the enum declaration order.
                            val tlsModeTypeValues = TlsModeType.getDisplayValues(binding.root.context)

                            setSingleChoice(
                                this@apply,
                                resource,
                                tlsModeTypeValues
                            ) { _, index ->
                                tlsModeType = TlsModeType.values()[index]
                            }
                        }
                        //Cupom1Via
                        DatailsResourceId.FIRST_COPY -> {
                            val firstCopycouponTypeValues =
                                FirstCopyCoupon.getDisplayValues(binding.root.context)

                            setSingleChoice(
                                this@apply,
                                resource,
                                firstCopycouponTypeValues
                            ) { _, index ->
                                firstCopycouponType = FirstCopyCoupon.values()[index]
                            }
                        }
                        DatailsResourceId.OMIT_CNPJCPF_TKT,
                        DatailsResourceId.OMIT_PUBLIC_PACE_TKT,
                        DatailsResourceId.OMIT_FANTASY_NAME_TKT,
                        DatailsResourceId.OMIT_CITY_TKT -> {

                            val yesNoValues = YesNoType.getDisplayValues(binding.root.context)

                            setSingleChoice(
                                this@apply,
                                resource,
                                yesNoValues
                            ) { _, index ->
                                yesNo = YesNoType.values()[index]
                            }
                        }
                        else -> {
                            setView(binding.root)
                        }
                    }
                }

                setNegativeButton(R.string.cancel) { _, _ ->
                    dismiss()
                }

            }

            builder.create()

        } ?: error("Activity cannot be null")
    }

    private fun setSingleChoice(
        alertDialogBuilder: AlertDialog.Builder,
        datailsDeviceResource: DatailsDeviceResource,
        displayValues: Array<String>,
        listener: (DialogInterface, Int) -> Unit
    ): AlertDialog.Builder {
        // The stored value is parsed as the checked row. A null or non-numeric value gives -1,
        // which leaves no row checked. For example, value "1" checks the second row.
        return alertDialogBuilder.setSingleChoiceItems(
            displayValues,
            datailsDeviceResource.value?.toIntOrNull() ?: -1
        ) { dialog, id ->
            listener(dialog!!, id)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is rethrown as a ClassCastException with a message that names the
            // context.
            listener = context as UpdateDataDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException((context.toString() + " must implement NoticeDialogListener"))
        }
    }
}
