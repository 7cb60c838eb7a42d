/*
 * Keeps all wishes as one JSON array under wish_list in the "wish" preferences file. Every change
 * reads the whole list, edits it and writes it back.
 */
package com.prilevan.main.wish

import com.common.utils.PrefsHelper
import com.google.gson.Gson

/** The wishes, kept as JSON in the "wish" store; each read gives fresh objects. */
object WishRepository {
    private const val STORE = "wish"
    private const val KEY = "wish_list"
    private val gson = Gson()

    fun getWishList(): MutableList<WishBean> {
        val json = store().getString(KEY) ?: return ArrayList()
        // Gson builds new WishBean objects, so edits to returned items are saved only once passed
        // to updateWish.
        return gson.fromJson(json, Array<WishBean>::class.java).toMutableList()
    }

    /**
     * The wish is appended as given; no id is assigned here.
     */
    fun insertWish(wish: WishBean) = save(getWishList() + wish)

    /**
     * Matches by id, so every stored entry with that id is replaced.
     */
    fun updateWish(wish: WishBean) = save(getWishList().map { if (it.id == wish.id) wish else it })

    fun deleteWish(wish: WishBean) = save(getWishList().filter { it.id != wish.id })

    fun clear() = store().clear()

    private fun store() = PrefsHelper.getInstance(STORE)

    private fun save(list: List<WishBean>) = store().put(KEY, gson.toJson(list))
}
