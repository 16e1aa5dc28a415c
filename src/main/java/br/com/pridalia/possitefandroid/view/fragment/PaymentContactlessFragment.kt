/*
 * Shows the contactless card step of a payment: the amount formatted for a country, the payment
 * method, a status title and the card-brand flags. newInstance packs the five values into the
 * arguments bundle, onCreate copies them into fields, and onCreateView inflates the binding and
 * then runs showMessage and updateFlags, which both write to it. Because those two methods touch
 * binding, they may run only after inflation. showMessage decides whether the splash image is
 * visible, and updateFlags decides which picture it holds.
 */
package br.com.pridalia.possitefandroid.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.enums.CountryStringCode
import br.com.pridalia.possitefandroid.databinding.FragmentPaymentContactlessBinding
import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.model.enums.ApplicationType

class PaymentContactlessFragment : Fragment() {

    /**
     * Set in onCreate from the arguments, with the Brazil code from CountryStringCode used when
     * the bundle has no country entry.
     */
    private lateinit var countryCode: String
    lateinit var binding: FragmentPaymentContactlessBinding
    /**
     * Kept as the raw string from the arguments and formatted only in onCreateView; a missing
     * value becomes an empty string rather than null.
     */
    private var transactionValue = ""
    private var methodPayment: String? = null
    private var applicationSelected: String? = null

    private var message = ""

    companion object {
        private const val ARG_MSG = "ARG_MSG"
        private const val ARG_TRANSACTION_VALUE = "ARG_TRANSACTION_VALUE"
        private const val ARG_METHOD_PAYMENT = "ARG_METHOD_PAYMENT"
        private const val ARG_APPLICATION_SELECTED = "ARG_APPLICATION_SELECTED"
        private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"

        /**
         * Each value goes under its own key so that onCreate can read it back after the system
         * recreates the fragment; transactionValue, methodPayment and applicationSelected may be
         * null, while msg and the country code may not.
         */
        fun newInstance(
            msg: String,
            transactionValue: String?,
            methodPayment: String?,
            applicationSelected: String?,
            coutryCode: String
        ) =
            PaymentContactlessFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MSG, msg)
                    putString(ARG_TRANSACTION_VALUE, transactionValue)
                    putString(ARG_METHOD_PAYMENT, methodPayment)
                    putString(ARG_APPLICATION_SELECTED, applicationSelected)
                    putString(ARG_COUNTRY_CODE, coutryCode)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            message = it.getString(ARG_MSG) ?: ""
            transactionValue = it.getString(ARG_TRANSACTION_VALUE) ?: ""
            methodPayment = it.getString(ARG_METHOD_PAYMENT)
            applicationSelected = it.getString(ARG_APPLICATION_SELECTED)
            // The two-argument getString returns the Brazil code when the key is absent or holds
            // null.
            countryCode = it.getString(ARG_COUNTRY_CODE, CountryStringCode.BRASIL.code)

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before anything else, since showMessage and updateFlags write straight into
        // this binding; attachToParent is false because the fragment manager adds the root itself.
        binding = FragmentPaymentContactlessBinding.inflate(layoutInflater, container, false)
        showMessage(message)

        binding.tvValue.apply {
            // Formats the stored string for the country read in onCreate; an empty value from a
            // missing argument is still passed through.
            text = transactionValue.formatCurrency(countryCode)
        }


        binding.tvMethodPayment.text = methodPayment

        // Runs after showMessage: showMessage chooses whether imgCardSplash is shown, and this
        // call picks which brand picture it holds.
        updateFlags(applicationSelected)


        return binding.root
    }

    private fun showMessage(message: String) {
        //header
        // Maps the card reader status message to a localized label
        var messageFormat = message
        // Hidden first, so only the two completed-reading cases below make the splash image
        // visible; any other message leaves it gone.
        binding.imgCardSplash.visibility = View.GONE
        if (message == "Reading Card") {
            messageFormat = getString(R.string.label_reading_data)
        } else if (message.startsWith("Remove Card, AID")) {
            messageFormat = getString(R.string.label_reading_completed)
            binding.imgCardSplash.visibility = View.VISIBLE
        } else if (message.startsWith("Remove Card, ERROR")) {
            messageFormat = getString(R.string.label_reading_error)
        } else if (message == "Reading Done") {
            messageFormat = getString(R.string.label_reading_completed)
            binding.imgCardSplash.visibility = View.VISIBLE
        }

        // A message that matches none of the four cases is shown unchanged.
        binding.tvTitle.text = messageFormat
    }

    /**
     * Compares the selection against each ApplicationType label in turn and lights only the
     * matched brand's flag, also copying that picture into imgCardSplash. Flags it does not touch
     * keep whatever image the layout gave them.
     */
    private fun updateFlags(applicationSelected: String?) {

        if (applicationSelected == ApplicationType.VISA.label) {
            binding.idFlagVisa.setImageResource(R.drawable.ic_card_visa_enabled)
            binding.imgCardSplash.setImageResource(R.drawable.ic_card_visa_enabled)
        } else if (applicationSelected == ApplicationType.MASTER.label) {
            binding.idFlagMaster.setImageResource(R.drawable.ic_card_mastercard_enabled)
            binding.imgCardSplash.setImageResource(R.drawable.ic_card_mastercard_enabled)
        } else if (applicationSelected == ApplicationType.MAESTRO.label) {
            binding.idFlagMaster.setImageResource(R.drawable.ic_card_maestro_enabled)
            binding.imgCardSplash.setImageResource(R.drawable.ic_card_maestro_enabled)
        } else if (applicationSelected == ApplicationType.ELO.label) {
            binding.idFlagElo.setImageResource(R.drawable.ic_card_elo_enabled)
            binding.imgCardSplash.setImageResource(R.drawable.ic_card_elo_enabled)
        } else {
            // No label matched: every flag is set to its disabled picture, and the splash image is
            // left as the layout set it.
            binding.idFlagVisa.setImageResource(R.drawable.ic_card_visa_disable)
            binding.idFlagMaster.setImageResource(R.drawable.ic_card_mastercard_disable)
            binding.idFlagElo.setImageResource(R.drawable.ic_card_elo_disable)
        }
    }


}
