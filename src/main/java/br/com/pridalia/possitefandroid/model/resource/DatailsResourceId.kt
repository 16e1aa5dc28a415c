/*
 * Names the settings a DatailsDeviceResource row can stand for. DatailsDeviceResource writes a
 * constant by name into a Parcel and looks it up again with valueOf, so the writer and the reader
 * must share the same names.
 */
package br.com.pridalia.possitefandroid.model.resource

enum class DatailsResourceId {
    COMPANY,
    ESTABLISHMENT,
    SITEF_TERMINAL,
    FIRST_COPY,
    ID_CLIENTE_TEX,
    FANTASY_NAME,
    PUBLIC_PLACE,
    CITY,
    CNPJCPF,
    CNPJCPF_INTEGRATOR,
    SUB_FANTASY_NAME,
    SUB_PUBLIC_PLACE,
    SUB_CITY,
    SUB_UF,
    SUB_COUNTRY,
    SUB_CEP,
    SUB_CNPJ,
    OMIT_FANTASY_NAME_TKT,
    OMIT_PUBLIC_PACE_TKT,
    OMIT_CITY_TKT,
    OMIT_CNPJCPF_TKT,
    MODE_TLS_TEF,
    MODE_TLS_AGT,
    MODE_TLS_TEX,
    IP_PORT_TEF,
    IP_PORT_TEF_SECUNDARY,
    NOT_EDITABLE,
    TOKEN_TLS_TEF
}
