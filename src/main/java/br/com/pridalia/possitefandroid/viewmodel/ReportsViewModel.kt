/*
 * Tracks a report period across setDateTime calls: the first call fixes the start date and time,
 * and each later call overwrites only the end.
 */
package br.com.pridalia.possitefandroid.viewmodel

import br.com.pridalia.possitefandroid.model.ReportPeriod

class ReportsViewModel : BaseViewModel() {
    private var reportPeriod: ReportPeriod? = null

    fun hasStarted() = reportPeriod != null

    fun setDateTime(date: String, time: String) {
        if (!hasStarted()) {
            reportPeriod = ReportPeriod(date, time, "", "")
        } else {
            reportPeriod?.dateEnd = date
            reportPeriod?.hourEnd = time
        }
    }

    fun clear() {
        reportPeriod = null
    }

    /**
     * Throws when no period has started, so check hasStarted first.
     */
    fun getReportPeriod() = reportPeriod!!
}
