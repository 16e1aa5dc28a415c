/*
 * Holds one snapshot of a payment transaction's screen state and result data as a plain Kotlin
 * class with value semantics written out by hand. The constructor sets every field; about half are
 * var and can be changed afterwards, while isMsitef and clearFragment are private and are reached
 * only through their setter or getter. equals, hashCode and toString each walk the same full list
 * of constructor properties, private ones included, so two instances count as equal only when
 * every field matches. When a field is added to the constructor, it must also be added to all
 * three of these methods to keep them consistent.
 */
package br.com.pridalia.possitefandroid.model.resource

import br.com.pridalia.possitefandroid.model.Pendency
import br.com.pridalia.possitefandroid.model.enums.ApplicationType

/**
 * Nullable flags and texts default to null, meaning not set. The exception is the group from
 * codResp to codAutorizacao, which defaults to an empty string, and equals tells the two apart:
 * TransactionResource() is not equal to TransactionResource(codResp = null). appSelected,
 * shouldCollectAgain and enableNFCAntenna are non-null, with defaults UNKNOWN, true and false.
 * isMsitef and clearFragment default to false rather than null. Because many fields are var, an
 * instance's equality and hash can change after it is built.
 */
class TransactionResource(
    val buffer: String? = null,
    val showFragmentConfirmation: Boolean? = null,
    val showFragmentGetField: Boolean? = null,
    val showFragmentMessage: Boolean? = null,
    val showFragmentQRCode: Boolean? = null,
    val msgQRCode: String? = null,
    val showFragmentMenu: Boolean? = null,
    val showVoucher: Boolean? = null,
    val finishView: Boolean? = null,
    val title: String? = null,
    val showCustomerMessage: String? = null,
    val showCustomerContactlessPayment: Boolean? = null,
    val showCashierMessage: String? = null,
    var pendency: Pendency? = null,
    var clientVoucher: String? = null,
    var establishmentVoucher: String? = null,
    var codResp: String?="",
    var compDadosConf: String?="",
    var codTrans: String?="",
    var tipoParc: String?="",
    var vlTroco: String?="",
    var redeAut: String?="",
    var bandeira: String?="",
    var nsuSitef: String?="",
    var nsuHost: String?="",
    var codAutorizacao: String?="",
    var numParcela: String? = null,
    var tipoCampos: String? = null,
    var currentStage: Int? = null,
    val fieldId: Int? = null,
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val showLoading: Boolean? = null,
    var timeoutOccorred: Boolean? = null,
    var report : String? = null,
    val showReport : Boolean? = null,
    private val showConfirmationTransaction: Boolean? = null,
    val confirmTransaction: Boolean? = null,
    private var isMsitef: Boolean? = false,
    var valueTransaction: String? = null,
    val appSelected: ApplicationType = ApplicationType.UNKNOWN,
    var isError: Boolean? = null,
    private var clearFragment: Boolean? = false,
    var modalityCli: Int? = null,
    val orderId: String? = null,
    val valorGorjeta: String? = null,
    val valorTransacaoEntrada: String? = null,
    var msgErroCritico: String? = null,
    var msgErroCriticoDescription: String? = null,
    val shouldCollectAgain: Boolean = true,
    var numCupomFiscal: String? = null,
    var dataFiscal: String? = null,
    var horaFiscal: String? = null,
    var operador: String? = null,
    var restricoes: String? = null,
    val enableNFCAntenna: Boolean = false
)
{
    // This is the only way to change isMsitef after construction, since the property is private.
    // Passing null is accepted and stored as is.
    fun setMsitef(msitef: Boolean?) {
        this.isMsitef = msitef
    }

    // This compares every constructor property, private ones included, with ==, so nullable fields
    // match when both are null. Any single difference returns false at once, in declaration order.
    override fun equals(other: Any?): Boolean {
        // Same reference is equal, so none of the field comparisons are needed.
        if (this === other) return true
        // The is-check rejects null and other types, and it smart-casts other so the following
        // lines can read its fields, private ones included.
        if (other !is TransactionResource) return false
        if (buffer != other.buffer) return false
        if (showFragmentConfirmation != other.showFragmentConfirmation) return false
        if (showFragmentGetField != other.showFragmentGetField) return false
        if (showFragmentMessage != other.showFragmentMessage) return false
        if (showFragmentQRCode != other.showFragmentQRCode) return false
        if (msgQRCode != other.msgQRCode) return false
        if (showFragmentMenu != other.showFragmentMenu) return false
        if (showVoucher != other.showVoucher) return false
        if (finishView != other.finishView) return false
        if (title != other.title) return false
        if (showCustomerMessage != other.showCustomerMessage) return false
        if (showCustomerContactlessPayment != other.showCustomerContactlessPayment) return false
        if (showCashierMessage != other.showCashierMessage) return false
        // pendency is compared through Pendency's own equals, so how deep this comparison goes
        // depends on that class.
        if (pendency != other.pendency) return false
        if (clientVoucher != other.clientVoucher) return false
        if (establishmentVoucher != other.establishmentVoucher) return false
        if (codResp != other.codResp) return false
        if (compDadosConf != other.compDadosConf) return false
        if (codTrans != other.codTrans) return false
        if (tipoParc != other.tipoParc) return false
        if (vlTroco != other.vlTroco) return false
        if (redeAut != other.redeAut) return false
        if (bandeira != other.bandeira) return false
        if (nsuSitef != other.nsuSitef) return false
        if (nsuHost != other.nsuHost) return false
        if (codAutorizacao != other.codAutorizacao) return false
        if (numParcela != other.numParcela) return false
        if (tipoCampos != other.tipoCampos) return false
        if (currentStage != other.currentStage) return false
        if (fieldId != other.fieldId) return false
        if (minLength != other.minLength) return false
        if (maxLength != other.maxLength) return false
        if (showLoading != other.showLoading) return false
        if (timeoutOccorred != other.timeoutOccorred) return false
        if (report != other.report) return false
        if (showReport != other.showReport) return false
        // Private fields of the other instance are readable here because Kotlin's private
        // visibility is per class, not per instance.
        if (showConfirmationTransaction != other.showConfirmationTransaction) return false
        if (confirmTransaction != other.confirmTransaction) return false
        if (isMsitef != other.isMsitef) return false
        if (valueTransaction != other.valueTransaction) return false
        // appSelected is a non-null enum, so this compares enum constants directly.
        if (appSelected != other.appSelected) return false
        if (isError != other.isError) return false
        if (clearFragment != other.clearFragment) return false
        if (modalityCli != other.modalityCli) return false
        if (orderId != other.orderId) return false
        if (valorGorjeta != other.valorGorjeta) return false
        if (valorTransacaoEntrada != other.valorTransacaoEntrada) return false
        if (msgErroCritico != other.msgErroCritico) return false
        if (msgErroCriticoDescription != other.msgErroCriticoDescription) return false
        if (shouldCollectAgain != other.shouldCollectAgain) return false
        if (numCupomFiscal != other.numCupomFiscal) return false
        if (dataFiscal != other.dataFiscal) return false
        if (horaFiscal != other.horaFiscal) return false
        if (operador != other.operador) return false
        if (restricoes != other.restricoes) return false
        if (enableNFCAntenna != other.enableNFCAntenna) return false

        return true
    }

    // The hash folds every field that equals compares, in the same order, with the usual
    // multiply-by-31 step; a null field adds 0. For example, with buffer null and
    // showFragmentConfirmation true, result goes from 0 to 31 * 0 + 1231 = 1231, since the JVM
    // hashes true as 1231. Changing a var field changes the hash, so a mutated instance can no
    // longer be found in a HashSet or HashMap that stored it earlier.
    override fun hashCode(): Int {
        // Seed the hash with buffer's hash, or 0 when buffer is null.
        var result = buffer?.hashCode() ?: 0
        result = 31 * result + (showFragmentConfirmation?.hashCode() ?: 0)
        result = 31 * result + (showFragmentGetField?.hashCode() ?: 0)
        result = 31 * result + (showFragmentMessage?.hashCode() ?: 0)
        result = 31 * result + (showFragmentQRCode?.hashCode() ?: 0)
        result = 31 * result + (msgQRCode?.hashCode() ?: 0)
        result = 31 * result + (showFragmentMenu?.hashCode() ?: 0)
        result = 31 * result + (showVoucher?.hashCode() ?: 0)
        result = 31 * result + (finishView?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (showCustomerMessage?.hashCode() ?: 0)
        result = 31 * result + (showCustomerContactlessPayment?.hashCode() ?: 0)
        result = 31 * result + (showCashierMessage?.hashCode() ?: 0)
        result = 31 * result + (pendency?.hashCode() ?: 0)
        result = 31 * result + (clientVoucher?.hashCode() ?: 0)
        result = 31 * result + (establishmentVoucher?.hashCode() ?: 0)
        result = 31 * result + (codResp?.hashCode() ?: 0)
        result = 31 * result + (compDadosConf?.hashCode() ?: 0)
        result = 31 * result + (codTrans?.hashCode() ?: 0)
        result = 31 * result + (tipoParc?.hashCode() ?: 0)
        result = 31 * result + (vlTroco?.hashCode() ?: 0)
        result = 31 * result + (redeAut?.hashCode() ?: 0)
        result = 31 * result + (bandeira?.hashCode() ?: 0)
        result = 31 * result + (nsuSitef?.hashCode() ?: 0)
        result = 31 * result + (nsuHost?.hashCode() ?: 0)
        result = 31 * result + (codAutorizacao?.hashCode() ?: 0)
        result = 31 * result + (numParcela?.hashCode() ?: 0)
        result = 31 * result + (tipoCampos?.hashCode() ?: 0)
        result = 31 * result + (currentStage?.hashCode() ?: 0)
        result = 31 * result + (fieldId?.hashCode() ?: 0)
        result = 31 * result + (minLength?.hashCode() ?: 0)
        result = 31 * result + (maxLength?.hashCode() ?: 0)
        result = 31 * result + (showLoading?.hashCode() ?: 0)
        result = 31 * result + (timeoutOccorred?.hashCode() ?: 0)
        result = 31 * result + (report?.hashCode() ?: 0)
        result = 31 * result + (showReport?.hashCode() ?: 0)
        result = 31 * result + (showConfirmationTransaction?.hashCode() ?: 0)
        result = 31 * result + (confirmTransaction?.hashCode() ?: 0)
        result = 31 * result + (isMsitef?.hashCode() ?: 0)
        result = 31 * result + (valueTransaction?.hashCode() ?: 0)
        // appSelected is non-null, so it needs no null fallback.
        result = 31 * result + appSelected.hashCode()
        result = 31 * result + (isError?.hashCode() ?: 0)
        result = 31 * result + (clearFragment?.hashCode() ?: 0)
        // An Int's hash is its own value, so the boxed value is added directly; modalityCli = 3
        // adds 3, and null adds 0.
        result = 31 * result + (modalityCli ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (valorGorjeta?.hashCode() ?: 0)
        result = 31 * result + (valorTransacaoEntrada?.hashCode() ?: 0)
        result = 31 * result + (msgErroCritico?.hashCode() ?: 0)
        result = 31 * result + (msgErroCriticoDescription?.hashCode() ?: 0)
        // shouldCollectAgain is a non-null Boolean, so it is hashed without a fallback.
        result = 31 * result + shouldCollectAgain.hashCode()
        result = 31 * result + (numCupomFiscal?.hashCode() ?: 0)
        result = 31 * result + (dataFiscal?.hashCode() ?: 0)
        result = 31 * result + (horaFiscal?.hashCode() ?: 0)
        result = 31 * result + (operador?.hashCode() ?: 0)
        result = 31 * result + (restricoes?.hashCode() ?: 0)
        // Int overflow in these steps wraps silently, which is harmless because only consistency
        // with equals matters for a hash.
        result = 31 * result + enableNFCAntenna.hashCode()
        return result
    }

    // The text lists every constructor property by name, private ones included, with null printed
    // as "null". Voucher texts, authorization codes and report contents are printed in full, and
    // pendency is shown through its own toString.
    override fun toString(): String {
        return "TransactionResource(buffer=$buffer, showFragmentConfirmation=$showFragmentConfirmation" +
            ", showFragmentGetField=$showFragmentGetField, showFragmentMessage=$showFragmentMessage" +
            ", showFragmentQRCode=$showFragmentQRCode, msgQRCode=$msgQRCode, showFragmentMenu=$showFragmentMenu" +
            ", showVoucher=$showVoucher, finishView=$finishView, title=$title" +
            ", showCustomerMessage=$showCustomerMessage, showCustomerContactlessPayment=$showCustomerContactlessPayment" +
            ", showCashierMessage=$showCashierMessage, pendency=$pendency, clientVoucher=$clientVoucher" +
            ", establishmentVoucher=$establishmentVoucher, codResp=$codResp, compDadosConf=$compDadosConf" +
            ", codTrans=$codTrans, tipoParc=$tipoParc, vlTroco=$vlTroco, redeAut=$redeAut, bandeira=$bandeira" +
            ", nsuSitef=$nsuSitef, nsuHost=$nsuHost, codAutorizacao=$codAutorizacao, numParcela=$numParcela" +
            ", tipoCampos=$tipoCampos, currentStage=$currentStage, fieldId=$fieldId, minLength=$minLength" +
            ", maxLength=$maxLength, showLoading=$showLoading, timeoutOccorred=$timeoutOccorred, report=$report" +
            ", showReport=$showReport, showConfirmationTransaction=$showConfirmationTransaction" +
            ", confirmTransaction=$confirmTransaction, isMsitef=$isMsitef, valueTransaction=$valueTransaction" +
            ", appSelected=$appSelected, isError=$isError, clearFragment=$clearFragment, modalityCli=$modalityCli" +
            ", orderId=$orderId, valorGorjeta=$valorGorjeta, valorTransacaoEntrada=$valorTransacaoEntrada" +
            ", msgErroCritico=$msgErroCritico, msgErroCriticoDescription=$msgErroCriticoDescription" +
            ", shouldCollectAgain=$shouldCollectAgain, numCupomFiscal=$numCupomFiscal, dataFiscal=$dataFiscal" +
            ", horaFiscal=$horaFiscal, operador=$operador, restricoes=$restricoes" +
            ", enableNFCAntenna=$enableNFCAntenna)"
    }

    // This is a read-only view of clearFragment. The class has no setter for it, so its value is
    // fixed at construction, false unless the caller passes another value.
    fun getClearFragment(): Boolean? {
        return clearFragment
    }
}
