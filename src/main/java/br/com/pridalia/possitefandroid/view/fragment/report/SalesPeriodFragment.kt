/*
 * Period picker with five buttons. Four of them each build a Bundle holding a ModalityCli code and
 * a precomputed period from ReportsPeriodUtil, then pass it to navigationToTransaction. The fifth
 * carries no Bundle and navigates through an action in the navigation graph. Today and yesterday
 * send TOTAL_SALE, while week and month send PARTIAL_SALE, so each button sets both the dates and
 * the modality.
 */
package br.com.pridalia.possitefandroid.view.fragment.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentSalesPeriodBinding
import br.com.pridalia.possitefandroid.extensions.navigationToTransaction
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.utils.ReportsPeriodUtil

class SalesPeriodFragment : Fragment() {

    private lateinit var binding: FragmentSalesPeriodBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSalesPeriodBinding.inflate(inflater, container, false)

        binding.btnToday.setOnClickListener {
            requireContext().navigationToTransaction(
                Bundle().apply {
                    // This Bundle is identical to the one ReportFragment's today button builds, so
                    // both screens issue the same request for today.
                    putInt("modality", ModalityCli.TOTAL_SALE.code)
                    putSerializable("period", ReportsPeriodUtil.todayPeriod)
                }
            )
        }

        binding.btnYesterday.setOnClickListener {
            requireContext().navigationToTransaction(
                Bundle().apply {
                    putInt("modality", ModalityCli.TOTAL_SALE.code)
                    putSerializable("period", ReportsPeriodUtil.yesterdayPeriod)
                }
            )
        }

        binding.btnWeek.setOnClickListener {
            requireContext().navigationToTransaction(
                Bundle().apply {
                    // From here on the modality switches to PARTIAL_SALE. Any new period button
                    // has to choose one of the two codes explicitly, because nothing derives it
                    // from the period.
                    putInt("modality", ModalityCli.PARTIAL_SALE.code)
                    putSerializable("period", ReportsPeriodUtil.weekPeriod)
                }
            )
        }

        binding.btnMonth.setOnClickListener {
            requireContext().navigationToTransaction(
                Bundle().apply {
                    putInt("modality", ModalityCli.PARTIAL_SALE.code)
                    putSerializable("period", ReportsPeriodUtil.monthPeriod)
                }
            )
        }

        binding.btnCustomized.setOnClickListener {
            // Throws IllegalArgumentException if this action is not reachable from the current
            // destination, just like the action in ReportFragment.
            findNavController().navigate(R.id.showCustomizedAction)
        }

        return binding.root
    }

}
