/*
 * Builds label/value rows for a device-data screen and writes edits back. Rows come from the first
 * row of installation tables 008, 009 and 013, from PosSharedPreference, from device hardware and
 * from CliSiTef. Each initBuild* call takes the localized labels, reloads the table rows it needs
 * into the cached fields, wraps each value in a DatailsDeviceResource with its password flag and
 * editability, publishes the list through one shared LiveData and returns it. updateValue then
 * sends a single edit to the cached entity or to the preference for a section. It saves the change
 * in the background and patches the published list. An edit only reaches a table if the matching
 * initBuild* call has loaded that table first.
 */
package br.com.pridalia.possitefandroid.viewmodel

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.data.entity.InstallationTable008
import br.com.pridalia.possitefandroid.data.entity.InstallationTable009
import br.com.pridalia.possitefandroid.data.entity.InstallationTable013
import br.com.pridalia.possitefandroid.data.enums.NetworkType
import br.com.pridalia.possitefandroid.data.enums.ReleaseMode
import br.com.pridalia.possitefandroid.data.enums.ReleaseMode.INSTALLATION
import br.com.pridalia.possitefandroid.data.enums.YesNoType
import br.com.pridalia.possitefandroid.data.repository.InstallationTable003Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable008Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable009Repository
import br.com.pridalia.possitefandroid.data.repository.InstallationTable013Repository
import br.com.pridalia.possitefandroid.extensions.cliVersion
import br.com.pridalia.possitefandroid.model.resource.DatailsDeviceResource
import br.com.pridalia.possitefandroid.model.resource.DatailsResourceId
import br.com.pridalia.possitefandroid.plat.PosUtil
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import br.com.jaldazo.sitef.android.CliSiTef

import kotlinx.coroutines.launch

/**
 * Receives the repositories for the three installation tables it reads and writes, plus the
 * preference store and the CliSiTef instance used for version text. installationTable003Repository
 * is injected, but none of the methods shown here call it.
 */
class DeviceDataViewModel(
    private val installationTable003Repository: InstallationTable003Repository,
    private val installationTable008Repository: InstallationTable008Repository,
    private val installationTable009Repository: InstallationTable009Repository,
    private val installationTable013Repository: InstallationTable013Repository,
    private val posSharedPreference: PosSharedPreference,
    private val cliSiTef: CliSiTef
) : BaseViewModel() {

    /**
     * Cached first rows of each table, filled by the initBuild* methods and changed in place by
     * updateValue. They stay null until a loader has run or when the table is empty, and in that
     * case edits aimed at them are silently skipped.
     */
    private var installation008: InstallationTable008? = null
    private var installation009: InstallationTable009? = null
    private var installation013: InstallationTable013? = null

    /**
     * Every initBuild* method replaces this list, so it always holds the rows of the section built
     * most recently. updateLocalData changes its items in place.
     */
    private val _deviceDataDetailsLiveData: MutableLiveData<MutableList<DatailsDeviceResource>> = MutableLiveData()
    val deviceDataDetailsLiveData: MutableLiveData<MutableList<DatailsDeviceResource>>
        get() = _deviceDataDetailsLiveData

    /**
     * Shown in place of any missing or null value, and also as a fixed placeholder for rows that
     * have no data source.
     */
    private val defaultValue: String = "N/D"

    /**
     * Fixed at INSTALLATION, so every check of the form !(MODE_RELEASE == INSTALLATION) here
     * evaluates to false.
     */
    private val MODE_RELEASE: ReleaseMode = INSTALLATION





    /**
     * Builds the establishment section: company and SiTef terminal from preferences, then the
     * establishment name from table 008 and the first-copy setting from table 009. This reloads
     * both cached rows, so later edits to those tables use fresh entities.
     */
    suspend fun initBuildDatailsEstablishment(
        labelEmpresa:String,
        labelEstablishment:String,
        labelSitefTerminal:String,
        labelFisrtCopyCoupon:String
    ): MutableList<DatailsDeviceResource> {
        val listOfDetailsDevice: MutableList<DatailsDeviceResource> = mutableListOf()

        // getOrNull(0) takes only the first row. A null or empty result leaves the cache null and
        // drops the rows that depend on it.
        installation008 = installationTable008Repository.getAll()?.getOrNull(0)
        installation009 = installationTable009Repository.getAll()?.getOrNull(0)

        // Company and terminal come from preferences, so these two rows are always present, even
        // when both tables are empty. In that case the list holds just these two rows.
        val empresa = DatailsDeviceResource(labelEmpresa,
            posSharedPreference.sitefCompany ?: defaultValue,
            requirePassword(),
            isEditable(DatailsResourceId.COMPANY),
            DatailsResourceId.COMPANY
        )
        val terminalSitef = DatailsDeviceResource(labelSitefTerminal,
            posSharedPreference.terminal ?: defaultValue,
            requirePassword(),
            isEditable(DatailsResourceId.SITEF_TERMINAL),
            DatailsResourceId.SITEF_TERMINAL)


        listOfDetailsDevice.add(empresa)
        listOfDetailsDevice.add(terminalSitef)

        installation008?.let {
            val establishment = DatailsDeviceResource(labelEstablishment,
                it.fantasyName ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.ESTABLISHMENT),
                DatailsResourceId.ESTABLISHMENT)
            listOfDetailsDevice.add(establishment)
        }

        installation009?.let {
            val fistCopyCoupon = DatailsDeviceResource(labelFisrtCopyCoupon,
                it.firstCopyOfCoupon.toString(),
                requirePassword(),
                isEditable(DatailsResourceId.FIRST_COPY),
                DatailsResourceId.FIRST_COPY
            )
            listOfDetailsDevice.add(fistCopyCoupon)
        }

        // Assigning LiveData.value must happen on the main thread, so this suspend function has to
        // be called from a main-thread coroutine.
        _deviceDataDetailsLiveData.value = listOfDetailsDevice

        return listOfDetailsDevice
    }



    /**
     * Builds the registration section from table 008. With no row, the published list is empty
     * instead of being filled with placeholders.
     */
    suspend fun initBuildDatailsRegistrationData(
        labelClientIdTex:String,
        labelFantasyName:String,
        labelPublicPlace:String,
        labelCity:String,
        labelCnpjCpf:String,
        labelCnpjCpfIntegrador:String
    ): MutableList<DatailsDeviceResource> {

        val listOfDetailsDevice: MutableList<DatailsDeviceResource> = mutableListOf()

        installation008 = installationTable008Repository.getAll()?.getOrNull(0)

        installation008?.let {
            // The client ID row never holds real data: its value is always the placeholder, and it
            // is not editable while MODE_RELEASE is INSTALLATION.
            val clienteIdTeX = DatailsDeviceResource(labelClientIdTex,
                defaultValue,
                requirePassword(),
                !(MODE_RELEASE == INSTALLATION),
                DatailsResourceId.ID_CLIENTE_TEX)
            val fantasyName = DatailsDeviceResource(labelFantasyName,
                it.fantasyName ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.FANTASY_NAME),
                DatailsResourceId.FANTASY_NAME)
            val publicPlace = DatailsDeviceResource(labelPublicPlace,
                it.address ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.PUBLIC_PLACE),
                DatailsResourceId.PUBLIC_PLACE)
            val city = DatailsDeviceResource(labelCity,
                it.city ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.CITY),
                DatailsResourceId.CITY)

            val cnpjCpf = DatailsDeviceResource(labelCnpjCpf,
                it.document ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.CNPJCPF),
                DatailsResourceId.CNPJCPF)

            val cnpjCpfIntegrator = DatailsDeviceResource(labelCnpjCpfIntegrador,
                it.integratorDoc ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.CNPJCPF_INTEGRATOR),
                DatailsResourceId.CNPJCPF_INTEGRATOR)

            listOfDetailsDevice.add(clienteIdTeX)
            listOfDetailsDevice.add(fantasyName)
            listOfDetailsDevice.add(publicPlace)
            listOfDetailsDevice.add(city)
            listOfDetailsDevice.add(cnpjCpf)
            listOfDetailsDevice.add(cnpjCpfIntegrator)

        }
        _deviceDataDetailsLiveData.value = listOfDetailsDevice

        return listOfDetailsDevice
    }

    /**
     * Builds the sub-acquirer section from the first row of table 013. It yields seven rows, or an
     * empty list when the table has none.
     */
    suspend fun initBuildSubadquirency(
        labelSubFantasyName:String,
        labelSubPublicPlace:String,
        labelSubCity:String,
        labelSubUF:String,
        labelSubCountry:String,
        labelSubCEP:String,
        labelSubCNPJ:String
    ): MutableList<DatailsDeviceResource> {
        val listOfDetailsDevice: MutableList<DatailsDeviceResource> = mutableListOf()

        // Unlike the other loaders, this one applies getOrNull to the result of getAll without a
        // safe call.
        installation013 = installationTable013Repository.getAll().getOrNull(0)

        installation013?.let {
            val subFantasyName = DatailsDeviceResource(labelSubFantasyName,
                it.fantasyName ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.SUB_FANTASY_NAME),
                DatailsResourceId.SUB_FANTASY_NAME)

            val subPublicPlace = DatailsDeviceResource(labelSubPublicPlace,
                it.address ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.SUB_PUBLIC_PLACE),
                DatailsResourceId.SUB_PUBLIC_PLACE)

            val subCity = DatailsDeviceResource(labelSubCity,
                it.city ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.SUB_CITY),
                DatailsResourceId.SUB_CITY)

            val subUF = DatailsDeviceResource(labelSubUF,
                it.uf ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.SUB_UF),
                DatailsResourceId.SUB_UF)

            val subCountry = DatailsDeviceResource(labelSubCountry,
                it.country ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.SUB_COUNTRY),
                DatailsResourceId.SUB_COUNTRY)

            val subCEP = DatailsDeviceResource(labelSubCEP,
                it.cep ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.SUB_CEP),
                DatailsResourceId.SUB_CEP)


            val subCNPJ = DatailsDeviceResource(labelSubCNPJ,
                it.cpfCnpj ?: defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.SUB_CNPJ),
                DatailsResourceId.SUB_CNPJ)


            listOfDetailsDevice.add(subFantasyName)
            listOfDetailsDevice.add(subPublicPlace)
            listOfDetailsDevice.add(subCity)
            listOfDetailsDevice.add(subUF)
            listOfDetailsDevice.add(subCountry)
            listOfDetailsDevice.add(subCEP)
            listOfDetailsDevice.add(subCNPJ)

        }
        _deviceDataDetailsLiveData.value = listOfDetailsDevice

        return listOfDetailsDevice
    }

    /**
     * Builds the coupon section from table 009's four print flags. Each Boolean is turned into the
     * string form that verifyYesNoType produces.
     */
    suspend fun initBuildCouponData(
        labelOmitFantasyNameTKT:String,
        labelOmitPublicPlaceTKT:String,
        labelOmitCityTKT:String,
        labelOmitCnpjCpfTKT:String
    ): MutableList<DatailsDeviceResource> {

        val listOfDetailsDevice: MutableList<DatailsDeviceResource> = mutableListOf()

        installation009 = installationTable009Repository.getAll()?.getOrNull(0)


        installation009?.let {

            // A null flag counts as false, so it shows as the NAO form.
            val omitFantasyName = verifyYesNoType(it.enablePrintOfFantasyNameInTEFCoupon ?: false)
            val omitNameTkt = DatailsDeviceResource(labelOmitFantasyNameTKT,
                omitFantasyName,
                requirePassword(),
                isEditable(DatailsResourceId.OMIT_FANTASY_NAME_TKT),
                DatailsResourceId.OMIT_FANTASY_NAME_TKT)


            val omitPublicPlace = verifyYesNoType(it.enablePrintOfAddressInTEFCoupon ?: false)
            val omitPublicPlaceTKT = DatailsDeviceResource(labelOmitPublicPlaceTKT,
                omitPublicPlace,
                requirePassword(),
                isEditable(DatailsResourceId.OMIT_PUBLIC_PACE_TKT),
                DatailsResourceId.OMIT_PUBLIC_PACE_TKT)

            val omitCity = verifyYesNoType(it.enablePrintOfCityInTEFCoupon ?: false)
            val omitCityTKT = DatailsDeviceResource(labelOmitCityTKT,
                omitCity,
                requirePassword(),
                isEditable(DatailsResourceId.OMIT_CITY_TKT),
                DatailsResourceId.OMIT_CITY_TKT)

            val omitCnpjCpf = verifyYesNoType(it.enablePrintOfCnpjCpfInTEFCoupon ?: false)
            val omitCnpjCpfTKT = DatailsDeviceResource(labelOmitCnpjCpfTKT,
                omitCnpjCpf,
                requirePassword(),
                isEditable(DatailsResourceId.OMIT_CNPJCPF_TKT),
                DatailsResourceId.OMIT_CNPJCPF_TKT)

            listOfDetailsDevice.add(omitNameTkt)
            listOfDetailsDevice.add(omitPublicPlaceTKT)
            listOfDetailsDevice.add(omitCityTKT)
            listOfDetailsDevice.add(omitCnpjCpfTKT)

        }

        _deviceDataDetailsLiveData.value = listOfDetailsDevice

        return listOfDetailsDevice
    }



    /**
     * Encodes a Boolean as the ordinal of SIM or NAO written as a string, not as a localized word.
     */
    private fun verifyYesNoType(bool: Boolean) = if (bool) YesNoType.SIM.ordinal.toString() else
        YesNoType.NAO.ordinal.toString()

    /**
     * Decodes an edited value as true only when it equals the localized R.string.sim text exactly.
     * Any other text, ordinal strings included, gives false.
     */
    private fun verifyTrueFalse(value: String, context: Context) = value == context.getString(R.string.sim)

    /**
     * Builds the connection section. The networkType argument decides which rows can be edited,
     * and the TLS modes and the primary URL come from preferences. The rows are built only when
     * table 009 has a row, even though none of their values are read from it.
     */
    suspend fun initBuildConnectionAddress(
        labelModeTLSTef:String,
        labelModeTLSAgt:String,
        labelModeTLSTEX:String,
        labelIpPortTef:String,
        labelIpPortTefSecundary:String,
        networkType: NetworkType
    ): MutableList<DatailsDeviceResource> {

        val listOfDetailsDevice: MutableList<DatailsDeviceResource> = mutableListOf()

        installation009 = installationTable009Repository.getAll()?.getOrNull(0)

        if(installation009 != null) {

            // True for WIFI or ETHERNET. Any other network type counts as not Wi-Fi/Ethernet.
            val tipoComunicacaoWifiOrEthernet = (networkType == NetworkType.WIFI) or (networkType == NetworkType.ETHERNET)
            Log.d("teste", "initBuildConnectionAddress: tipo conexaõ ${tipoComunicacaoWifiOrEthernet}")

            // The TLS mode is an Int from preferences and is shown through toString, so a negative
            // mode appears as text such as "-1".
            val modeTlsTefIsEditable = isTlsEditable(tipoComunicacaoWifiOrEthernet,posSharedPreference.tlsTef)
            val modeTlsTef = DatailsDeviceResource(labelModeTLSTef,
                posSharedPreference.tlsTef.toString() ,
                requirePassword(),
                modeTlsTefIsEditable,
                DatailsResourceId.MODE_TLS_TEF)


            val modeTlsAgtIsEditable = isTlsEditable(tipoComunicacaoWifiOrEthernet,posSharedPreference.tlsAgt)//usar tlsAgt para validar a editabilidade do ambiente de forma genérica
            val modeTlsAgt = DatailsDeviceResource(labelModeTLSAgt,
                posSharedPreference.tlsAgt.toString(),
                requirePassword(),
                modeTlsAgtIsEditable,
                DatailsResourceId.MODE_TLS_AGT)

            val modeTlsTexIsEditable = isTlsEditable(tipoComunicacaoWifiOrEthernet,posSharedPreference.tlsAgt)//usar tlsAgt para validar a editabilidade do ambiente de forma genérica
            val modeTlsTex = DatailsDeviceResource(labelModeTLSTEX,
                posSharedPreference.tlsTex.toString(),
                requirePassword(),
                modeTlsTexIsEditable,
                DatailsResourceId.MODE_TLS_TEX)

            // The mode half is false, so this row can be edited exactly when the network is WIFI
            // or ETHERNET. For example, WIFI gives true or false = true.
            val ipPortTefIsEditable = tipoComunicacaoWifiOrEthernet or !(MODE_RELEASE == INSTALLATION)
            val ipPortTef = DatailsDeviceResource(labelIpPortTef,
                posSharedPreference.sitefUrl,
                requirePassword(),
                ipPortTefIsEditable,
                DatailsResourceId.IP_PORT_TEF)


            // The secondary address always shows the placeholder. It can only be edited outside
            // INSTALLATION mode.
            val ipPortTefSecundary = DatailsDeviceResource(labelIpPortTefSecundary,
                defaultValue,
                requirePassword(),
                isEditable(DatailsResourceId.IP_PORT_TEF_SECUNDARY),
                DatailsResourceId.IP_PORT_TEF_SECUNDARY)

            listOfDetailsDevice.add(modeTlsTef)
            listOfDetailsDevice.add(modeTlsAgt)
            listOfDetailsDevice.add(modeTlsTex)
            listOfDetailsDevice.add(ipPortTef)
            listOfDetailsDevice.add(ipPortTefSecundary)
        }

        _deviceDataDetailsLiveData.value = listOfDetailsDevice

        return listOfDetailsDevice
    }

    /**
     * A TLS row is editable only outside INSTALLATION mode, and then only if the mode is unset
     * (negative) or the network is Wi-Fi/Ethernet. For example, with tlsMode -1 on WIFI: false and
     * (true or true) gives false, because MODE_RELEASE is INSTALLATION.
     */
    fun isTlsEditable(tipoComunicacaoWifiOrEthernet: Boolean, tlsMode:Int): Boolean {
        val isTlsAgtIndefinido = tlsMode < 0

        return !(MODE_RELEASE == INSTALLATION) and (isTlsAgtIndefinido or tipoComunicacaoWifiOrEthernet )
    }

    /**
     * Every row built from a table or a preference asks for a password. The hardware and
     * application rows pass false directly instead.
     */
    fun requirePassword() = true

    /**
     * Builds the read-only hardware section from android.os.Build, PosUtil and fixed text. It
     * reads no table, so it always publishes seven rows.
     */
    suspend fun initBuildHardware(
        labelDeviceModel:String,
        labelSerialNumber:String,
        labelOperationalSystem:String,
        labelKernelVersionEMV:String,
        labelKernelVersionCTLS:String,
        labelAppBasicVersion:String,
        labelLibSharedVersion:String,
        context: Context
    ): MutableList<DatailsDeviceResource> {
        val listOfDetailsDevice: MutableList<DatailsDeviceResource> = mutableListOf()

        val posUtil = PosUtil(context)
        val kernelVersions1 = posUtil.getKernelVersions()
        Log.d("teste", "initBuildHardware: ${kernelVersions1}")


        // Each hardware row uses the NOT_EDITABLE id, so the ids here are not unique. An edit sent
        // through updateLocalData with that id would overwrite every such row at once.
        val deviceModel = DatailsDeviceResource(labelDeviceModel,
            Build.MODEL,
            false,
            isEditable(DatailsResourceId.NOT_EDITABLE),
            DatailsResourceId.NOT_EDITABLE
        )
        val serialNumber = DatailsDeviceResource(
            labelSerialNumber,
            posUtil.getSerialNumber(),
            false,
            isEditable(DatailsResourceId.NOT_EDITABLE),
            DatailsResourceId.NOT_EDITABLE
        )

        val operationalSystem = DatailsDeviceResource(
            labelOperationalSystem,
            "Android API " + Build.VERSION.SDK_INT,
            false,
            isEditable(DatailsResourceId.NOT_EDITABLE ),
            DatailsResourceId.NOT_EDITABLE)

        // The version data is fetched once and passed to both extractors, so the EMV and
        // contactless values are parsed from the same snapshot.
        val kernelVersions = posUtil.getKernelVersions()

        val kernelEMV = posUtil.getKernelEMV(kernelVersions)

        val kernelVersionEMV = DatailsDeviceResource(labelKernelVersionEMV,
            kernelEMV,
            false,
            isEditable(DatailsResourceId.NOT_EDITABLE),
            DatailsResourceId.NOT_EDITABLE)

        val kernelCTLS = posUtil.getKernelCTLS(kernelVersions)
        val kernelVersionCTLS = DatailsDeviceResource(labelKernelVersionCTLS,
            kernelCTLS,
            false,
            isEditable(DatailsResourceId.NOT_EDITABLE),
            DatailsResourceId.NOT_EDITABLE)

        // The basic EMV application version is taken from the info block that PosUtil.getInfo
        // returns.
        val emv = posUtil.getEmv(posUtil.getInfo())

        val basicEmvVersion =
            DatailsDeviceResource(labelAppBasicVersion,
                emv,
                false,
                isEditable(DatailsResourceId.NOT_EDITABLE),
                DatailsResourceId.NOT_EDITABLE)

        // A fixed literal; nothing on the device is read for this value.
        val libSharedVersion = DatailsDeviceResource(labelLibSharedVersion, "1.64",
            false,
            isEditable(DatailsResourceId.NOT_EDITABLE ),
            DatailsResourceId.NOT_EDITABLE)

        listOfDetailsDevice.add(deviceModel)
        listOfDetailsDevice.add(serialNumber)
        listOfDetailsDevice.add(operationalSystem)
        listOfDetailsDevice.add(kernelVersionEMV)
        listOfDetailsDevice.add(kernelVersionCTLS)
        listOfDetailsDevice.add(basicEmvVersion)
        listOfDetailsDevice.add(libSharedVersion)

        _deviceDataDetailsLiveData.value = listOfDetailsDevice

        return listOfDetailsDevice
    }

    /**
     * Builds the application section: release mode, CliSiTef version, and two fixed literals. None
     * of these rows read table 008.
     */
    suspend fun initBuildApplication(
        labelReleaseMode:String,
        labelClisitefVersion:String,
        labelSpecificationAGTVersion:String,
        labelIdRede:String,
        context: Context
    ): MutableList<DatailsDeviceResource> {

        val listOfDetailsDevice: MutableList<DatailsDeviceResource> = mutableListOf()

        installation008 = installationTable008Repository.getAll()?.getOrNull(0)

        // The rows appear only when table 008 has a row. Otherwise the published list is empty.
        installation008?.let {

            // Always shows the localized installation text; it does not read MODE_RELEASE.
            val releaseMode = DatailsDeviceResource(labelReleaseMode,
                context.getString(R.string.instalacao),
                false,
                isEditable(DatailsResourceId.NOT_EDITABLE),
                DatailsResourceId.NOT_EDITABLE)

            val clisitefVersion = DatailsDeviceResource(labelClisitefVersion,
                cliSiTef.cliVersion,
                false,
                isEditable(DatailsResourceId.NOT_EDITABLE),
                DatailsResourceId.NOT_EDITABLE)

            // The AGT specification version and the network ID are fixed literals, shown as is.
            val specificationAGTVersion = DatailsDeviceResource(
                labelSpecificationAGTVersion,
                "02.25",
                false,
                isEditable(DatailsResourceId.NOT_EDITABLE),
                DatailsResourceId.NOT_EDITABLE)

            val idRede = DatailsDeviceResource(
                labelIdRede,
                "229",
                false,
                isEditable(DatailsResourceId.NOT_EDITABLE),
                DatailsResourceId.NOT_EDITABLE)

            listOfDetailsDevice.add(releaseMode)
            listOfDetailsDevice.add(clisitefVersion)
            listOfDetailsDevice.add(specificationAGTVersion)
            listOfDetailsDevice.add(idRede)
        }

        _deviceDataDetailsLiveData.value = listOfDetailsDevice

        return listOfDetailsDevice
    }

    /**
     * Maps a row id to whether the UI may edit it. Ids that are not listed, such as the TLS and
     * primary-address ids, fall to else and give false. Those rows get their editability from the
     * network checks in initBuildConnectionAddress instead.
     */
    fun isEditable(datailsResourceId: DatailsResourceId): Boolean {
        return when(datailsResourceId){
            // The forced-company flag is hard-wired to false, so under INSTALLATION this gives
            // false or false = false.
            DatailsResourceId.COMPANY -> {
                val possuiCfgEmpresaForcada = false
                !(MODE_RELEASE == INSTALLATION) or possuiCfgEmpresaForcada
            }
            // These rows can be edited only outside INSTALLATION mode, so here they are read-only.
            DatailsResourceId.FIRST_COPY,
            DatailsResourceId.OMIT_FANTASY_NAME_TKT,
            DatailsResourceId.OMIT_PUBLIC_PACE_TKT,
            DatailsResourceId.OMIT_CITY_TKT,
            DatailsResourceId.OMIT_CNPJCPF_TKT,
            DatailsResourceId.IP_PORT_TEF_SECUNDARY -> { !(MODE_RELEASE == INSTALLATION)}
            //Cliente que preenche
            DatailsResourceId.FANTASY_NAME,
            DatailsResourceId.PUBLIC_PLACE,
            DatailsResourceId.CITY,
            DatailsResourceId.CNPJCPF,
            DatailsResourceId.CNPJCPF_INTEGRATOR,
            DatailsResourceId.SUB_FANTASY_NAME,
            DatailsResourceId.SUB_PUBLIC_PLACE,
            DatailsResourceId.SUB_CITY,
            DatailsResourceId.SUB_UF,
            DatailsResourceId.SUB_COUNTRY,
            DatailsResourceId.SUB_CEP,
            DatailsResourceId.SUB_CNPJ -> true
            //Sempre bloqueados
            DatailsResourceId.NOT_EDITABLE,
            DatailsResourceId.ID_CLIENTE_TEX,
            DatailsResourceId.SITEF_TERMINAL,
            DatailsResourceId.ESTABLISHMENT -> false
            else -> false
        }
    }


    /**
     * Applies one edit. titleType picks the section and id picks the field, and the change goes
     * into the cached table entity or into preferences. The displayed list is then patched, and
     * row 009 is saved again. Edits to entities only take effect if the loader for that section
     * has filled the cache first.
     */
    fun updateValue(titleType: String?, id: DatailsResourceId, newValue: String, context: Context) {
        // A null titleType makes the whole call a no-op, including the list patch. A section name
        // that is not matched still reaches updateLocalData and the table 009 save below.
        titleType?.let {
            when(titleType){
                "REGISTRATION_DATA" ->{
                    when(id){
                        DatailsResourceId.FANTASY_NAME -> {
                            installation008?.let {
                                it.fantasyName = newValue
                                updateInstallationTable008(it)
                            }
                        }
                        DatailsResourceId.PUBLIC_PLACE ->{
                            installation008?.let {
                                it.address = newValue
                                updateInstallationTable008(it)
                            }
                        }
                        DatailsResourceId.CITY ->{
                            installation008?.let {
                                it.city = newValue
                                updateInstallationTable008(it)
                            }
                        }
                        DatailsResourceId.CNPJCPF ->{
                            installation008?.let {
                                it.document = newValue
                                updateInstallationTable008(it)
                            }
                        }
                        DatailsResourceId.CNPJCPF_INTEGRATOR ->{
                            installation008?.let {
                                it.integratorDoc = newValue
                                updateInstallationTable008(it)
                            }
                        }
                        else -> {}
                    }

                }
                "CONNECTION_ADDRESS" ->{
                    when(id){
                        DatailsResourceId.MODE_TLS_TEF ->{
                            // The three TLS modes are parsed with toInt, so text that is not
                            // numeric throws NumberFormatException before anything else is
                            // written.
                            posSharedPreference.tlsTef = newValue.toInt()
                        }
                        // The token goes into preferences and into the cached 009 entity. It is
                        // saved to the table by the unconditional 009 update at the end of this
                        // method, not here.
                        DatailsResourceId.TOKEN_TLS_TEF ->{
                            posSharedPreference.tokenTlsTef = newValue
                            installation009?.let {
                                it.tokenTlsGWP = newValue
                            }
                        }
                        // Like MODE_TLS_TEF, this parses the new value with toInt, so text that is
                        // not numeric throws before any preference changes.
                        DatailsResourceId.MODE_TLS_AGT -> {
                            posSharedPreference.tlsAgt = newValue.toInt()
                        }
                        DatailsResourceId.MODE_TLS_TEX ->{
                            posSharedPreference.tlsTex = newValue.toInt()
                        }
                        DatailsResourceId.IP_PORT_TEF ->{
                            // Only the preference changes here; no table row holds the primary
                            // address.
                            posSharedPreference.sitefUrl =  newValue
                        }
                        else -> {}
                    }
                }
                "COUPON_DATA" ->{
                    when(id){
                        DatailsResourceId.OMIT_FANTASY_NAME_TKT ->{
                            // The stored flag becomes true only if the edited text equals the
                            // localized R.string.sim string.
                            installation009?.let { coupon ->
                                coupon.enablePrintOfFantasyNameInTEFCoupon = verifyTrueFalse(newValue, context)
                                updateInstallationTable009(coupon)
                            }
                        }
                        DatailsResourceId.OMIT_PUBLIC_PACE_TKT ->{
                            installation009?.let {
                                it.enablePrintOfAddressInTEFCoupon = verifyTrueFalse(newValue, context)
                                updateInstallationTable009(it)
                            }
                        }
                        DatailsResourceId.OMIT_CITY_TKT ->{
                            installation009?.let {
                                it.enablePrintOfCityInTEFCoupon = verifyTrueFalse(newValue, context)
                                updateInstallationTable009(it)
                            }
                        }
                        DatailsResourceId.OMIT_CNPJCPF_TKT ->{
                            installation009?.let {
                                it.enablePrintOfCnpjCpfInTEFCoupon = verifyTrueFalse(newValue, context)
                                updateInstallationTable009(it)
                            }
                        }
                        else -> {}
                    }
                }
                "SUBADIQUIRENCY" ->{
                    // Each branch only changes the cached 013 entity; the single save after this
                    // when covers whichever field changed.
                    when(id){
                        DatailsResourceId.SUB_FANTASY_NAME -> { installation013?.fantasyName = newValue }
                        DatailsResourceId.SUB_PUBLIC_PLACE -> { installation013?.address = newValue }
                        DatailsResourceId.SUB_CITY -> { installation013?.city = newValue }
                        DatailsResourceId.SUB_UF -> { installation013?.uf = newValue }
                        DatailsResourceId.SUB_COUNTRY -> { installation013?.country = newValue }
                        DatailsResourceId.SUB_CEP -> { installation013?.cep = newValue }
                        DatailsResourceId.SUB_CNPJ -> { installation013?.cpfCnpj = newValue }
                        else -> {}
                    }
                    // This runs for every id in this section, so an id that did not match still
                    // saves the unchanged 013 row.
                    installation013?.let {
                        updateInstallationTable013(it)
                    }

                }
                "ESTABLISHMENT" -> {
                    when (id) {
                        // Writes the same fantasyName field of table 008 that FANTASY_NAME edits
                        // in the registration section.
                        DatailsResourceId.ESTABLISHMENT ->  {
                            installation008?.let {
                                it.fantasyName = newValue
                                updateInstallationTable008(it)
                            }
                        }
                        DatailsResourceId.FIRST_COPY -> {
                            installation009?.let {
                                // Parsed with toInt, so text that is not numeric throws
                                // NumberFormatException and nothing is saved.
                                it.firstCopyOfCoupon = newValue.toInt()
                                updateInstallationTable009(it)
                            }
                        }
                        // Stored only in preferences; no table entity holds the company value.
                        DatailsResourceId.COMPANY ->  posSharedPreference.sitefCompany = newValue
                        DatailsResourceId.SITEF_TERMINAL ->  posSharedPreference.terminal
                        else -> {}
                    }
                }
            }

            // Runs after the section branch, even for unknown sections or ids, so the screen shows
            // newValue whether or not anything was stored.
            updateLocalData(id, newValue)
            // Row 009 is saved again after every edit, in any section, whenever it is loaded. On
            // top of the saves inside the branches, this sends a second update for the coupon and
            // first-copy edits.
            installation009?.let { updateInstallationTable009(it) }
        }
    }





    /**
     * Sets newValue on every displayed row whose id matches, so duplicate ids all change. Nothing
     * happens if no list has been published yet.
     */
    private fun updateLocalData(id: DatailsResourceId, newValue: String) {
        _deviceDataDetailsLiveData.value?.let { list ->
            list.forEach { datailsDeviceResource ->
                if (datailsDeviceResource.datailsResourceId == id){
                    datailsDeviceResource.value = newValue
                }
            }
            // Assigns the same list object again so observers are told about the change made in
            // place. Like any LiveData.value write, this must run on the main thread.
            _deviceDataDetailsLiveData.value = list
        }

    }

    /**
     * Fire-and-forget: the save is launched in viewModelScope, so updateValue returns before it
     * finishes. A save that has not finished is cancelled when the ViewModel is cleared.
     */
    private fun updateInstallationTable008(installationTable008: InstallationTable008) {
        viewModelScope.launch {
            installationTable008Repository.update(installationTable008)
        }
    }

    /**
     * Launched the same way as the table 008 save. Several edits in a row each start their own
     * coroutine, and each one saves the whole entity as it is at that moment.
     */
    private fun updateInstallationTable009(installationTable009: InstallationTable009) {
        viewModelScope.launch {
            installationTable009Repository.update(installationTable009)
        }
    }

    /**
     * Saves the whole cached 013 entity in its own coroutine, the same way as the other two
     * tables.
     */
    private fun updateInstallationTable013(installationTable013: InstallationTable013) {
        viewModelScope.launch {
            installationTable013Repository.update(installationTable013)
        }
    }

}
