/*
 * Collects a date and an hour in two passes over the same layout, a start pass and an end pass,
 * chosen by hasStarted on the activity-scoped ReportsViewModel. A valid start entry is stored with
 * setDateTime, and then showCustomizedAction is followed. A valid end entry is stored as well, and
 * a PARTIAL_SALE transaction is opened with the view model's report period. The view model is then
 * cleared.
 */
package br.com.pridalia.possitefandroid.view.fragment.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.databinding.FragmentCustomizedBinding
import br.com.pridalia.possitefandroid.extensions.addMask
import br.com.pridalia.possitefandroid.extensions.navigationToTransaction
import br.com.pridalia.possitefandroid.extensions.setupError
import br.com.pridalia.possitefandroid.extensions.validateDate
import br.com.pridalia.possitefandroid.extensions.validateEndDate
import br.com.pridalia.possitefandroid.extensions.validateHour
import br.com.pridalia.possitefandroid.utils.ModalityCli
import br.com.pridalia.possitefandroid.viewmodel.ReportsViewModel

class CustomizedFragment : Fragment() {

    private lateinit var binding: FragmentCustomizedBinding

    /**
     * Scoped to the activity, so values passed to setDateTime outlive this fragment and reach the
     * next pass.
     */
    val viewModel: ReportsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCustomizedBinding.inflate(inflater, container, false)

        binding.edtDate.addMask("##/##/####")
        binding.edtTime.addMask("##:##")

        // The same hasStarted check decides both these labels and which branch the continue button
        // takes.
        if (viewModel.hasStarted()) {
            binding.tvSubTitle.text = requireActivity().getString(R.string.select_end_date_time)
            binding.tvDate.text = requireActivity().getString(R.string.end_date)
            binding.tvTime.text = requireActivity().getString(R.string.end_time)
        } else {
            binding.tvSubTitle.text = requireActivity().getString(R.string.select_start_date_time)
            binding.tvDate.text = requireActivity().getString(R.string.start_date)
            binding.tvTime.text = requireActivity().getString(R.string.start_time)
        }


        binding.btnContinue.setOnClickListener {
            val date = binding.edtDate.text.toString()
            val hour = binding.edtTime.text.toString()
            // Built as the date, a space and the hour, so "##/##/####" and "##:##" give
            // "##/##/#### ##:##", which validateEndDate checks as a whole.
            val fullDate = "$date $hour"
            // Checks run in order and stop at the first failure. A bad date marks only the date
            // field, a bad hour only the hour field, and a combined failure marks both.
            if (!date.validateDate()) {
                binding.edtDate.setupError(requireActivity().getString(R.string.invalid_date))
            } else if (!hour.validateHour()) {
                binding.edtTime.setupError(requireActivity().getString(R.string.invalid_hour))
            } else if (!fullDate.validateEndDate()) {
                binding.edtDate.setupError(requireActivity().getString(R.string.invalid_date))
                binding.edtTime.setupError(requireActivity().getString(R.string.invalid_hour))
            } else {
                if (!viewModel.hasStarted()) {
                    viewModel.setDateTime(date, hour)
                    findNavController().navigate(R.id.showCustomizedAction)
                } else {
                    viewModel.setDateTime(date, hour)
                    requireContext().navigationToTransaction(
                        Bundle().apply {
                            putInt("modality", ModalityCli.PARTIAL_SALE.code)
                            // The period is read after setDateTime, so it includes the end values
                            // just entered.
                            putSerializable("period", viewModel.getReportPeriod())
                        }
                    )
                    viewModel.clear()
                }
            }
        }

        return binding.root
    }

    /**
     * Runs only when the fragment itself is destroyed, not when only its view is, so a pass kept
     * on the back stack keeps the view model's values.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.clear()
    }
}
