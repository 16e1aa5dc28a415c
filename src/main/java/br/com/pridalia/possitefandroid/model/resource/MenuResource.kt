package br.com.pridalia.possitefandroid.model.resource

/**
 * A menu shown by MenuFragment: listArray holds the entries in the form "n:Label".
 */
data class MenuResource(
    val title: String? = null,
    val listArray: List<String>? = null,
    val itemSelected: String? = null
)
