/*
 * Holds the observable state for a menu list screen: the current MenuResource and the last
 * selection, paired with a nullable flag. Callers push values through the two setters, and
 * observers see them only through the read-only LiveData views.
 */
package br.com.pridalia.possitefandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.pridalia.possitefandroid.model.resource.MenuResource

import kotlin.Pair

class MenuListViewModel : BaseViewModel() {

    private val _menuListLiveData = MutableLiveData<MenuResource>()
    val menuListLiveData: LiveData<MenuResource> get() = _menuListLiveData

    private val _selectItemLiveData = MutableLiveData<Pair<String?, Boolean?>>()
    val selectItemLiveData: LiveData<Pair<String?, Boolean?>> get() = _selectItemLiveData

    fun selectItem(item: String?, isCliCollect: Boolean?) {
        // Assigning value directly, instead of calling postValue, means this must be called on the
        // main thread.
        _selectItemLiveData.value = Pair(item, isCliCollect)
    }
    fun updateMenuList(menuResource: MenuResource) {
      _menuListLiveData.value = menuResource
    }
}
