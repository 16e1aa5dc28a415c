/*
 * Report menu screen. It inflates its layout through view binding and wires two buttons. One
 * passes a today-only total-sales request straight to the navigationToTransaction extension as a
 * Bundle. The other moves on through an action in the Navigation component's graph.
 */
package br.com.pridalia.possitefandroid.view.fragment.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentReportBinding
import br.com.pridalia.possitefandroid.extensions.navigationToTransaction
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.utils.ReportsPeriodUtil

class ReportFragment : Fragment() {

    /**
     * Assigned in onCreateView before any listener is attached, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentReportBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportBinding.inflate(inflater, container, false)

        binding.btnTodaySales.setOnClickListener {
            // requireContext() runs at click time and throws IllegalStateException if the fragment
            // is no longer attached. The keys "modality" and "period" match the ones
            // SalesPeriodFragment sends.
            requireContext().navigationToTransaction(
                Bundle().apply {
                    putInt(
                        "modality",
                        ModalityCli.TOTAL_SALE.code
                    ) //Setando o tipo de modalidade para total
                    putSerializable("period", ReportsPeriodUtil.todayPeriod) //Enviando o período de hoje
                }
            )
        }


        binding.btnSalesForPeriod.setOnClickListener {
            // Navigates by action id, so this fragment must be the current destination in the
            // graph, or navigate throws IllegalArgumentException.
            findNavController().navigate(R.id.showSalesPeriodAction)
        }

        return binding.root
    }
}
