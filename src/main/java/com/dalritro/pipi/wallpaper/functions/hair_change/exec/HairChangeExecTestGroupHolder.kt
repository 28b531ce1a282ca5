/*
 * Tracks hairstyle state for three fixed groups keyed 1 to 3: fetched material lists per type,
 * each group's chosen material, and results cached per group by material id. selectMaterial and
 * the no-argument getters act on the group named by selectedId, so set that field first. putResult
 * and selectMaterial both move a group's selectedId, which the result getters and hasResult then
 * read.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import com.drake.net.Post
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.HairGroup
import unnamed.ParamsBody
import unnamed.ResponseConverter
import unnamed.jy2

class HairChangeExecTestGroupHolder {

    /**
     * Receives the chosen material and the doCallback flag unchanged from selectMaterial; this
     * holder never reads the flag itself.
     */
    var callback: ((MaterialBean, Boolean) -> Unit)? = null

    // default is 1.
    var selectedId = 1

    //key是分组，value是已选的
    private val selectedMaterials: HashMap<Int, MaterialBean> = hashMapOf()

    //key是发型分组
    private val materialsByType: HashMap<Int, List<MaterialBean>> = hashMapOf()

    //key是分组
    private val groups = hashMapOf(
        1 to HairGroup(1),
        2 to HairGroup(2),
        3 to HairGroup(3)
    )

    /**
     * The flag is true only when the current group has a cached result under its selected material
     * id.
     */
    fun buildHairChangeBean() = HairChangeBean(
        selectedId,
        hasResult(selectedId)
    )

    /**
     * 获取数据细节
     */
    fun getCurrentGroup(): HairGroup? = groups[selectedId]

    /**
     * 获取发型
     */
    fun getMaterials(hairType: Int): List<MaterialBean> = materialsByType[hairType].orEmpty()

    /**
     * 获取当前选中的发型款式
     */
    fun getSelectedMaterial() = selectedMaterials[selectedId]

    /**
     * 选中一个款式
     */
    fun selectMaterial(
        material: MaterialBean,
        doCallback: Boolean
    ) {
        // The pick is stored per group, so changing selectedId keeps each group's own choice.
        selectedMaterials[selectedId] = material
        // Moving the group's selectedId makes getSelectedResult and hasResult look up this
        // material's result.
        getCurrentGroup()?.selectedId = material.materialId.orEmpty()
        callback?.invoke(material, doCallback)
    }

    fun getResult(group: Int, materialId: String): HairResultBean? {
        return groups[group]?.results?.get(materialId)
    }

    //获取当前选中款式的快照图
    fun getSelectedResult(): HairResultBean? {
        val group = groups[selectedId] ?: return null
        return group.results[group.selectedId]
    }

    //获取当前图
    fun getSelectedResult(index: Int): HairResultBean? {
        val group = groups[index] ?: return null
        return getResult(index,group.selectedId)
    }


    fun putResult(group: Int, materialId: String, result: HairResultBean) {
        val curGroup = groups[group] ?: return
        // The selection moves even when a result already exists; an existing result is kept, so
        // the first one put for a material id wins.
        curGroup.selectedId = materialId
        if (curGroup.results[materialId] == null) {
            curGroup.results[materialId] = result
        }
    }

    fun getResultUrl(group: Int, materialId: String): String? {
        val result = groups[group] ?: return null
        return result.results[materialId]?.resultUrl
    }

    fun hasResult(group: Int): Boolean {
        val curGroup = groups[group] ?: return false
        // For example, with selectedId "a" and a result under "a" this is true; a group key
        // outside 1 to 3 gives false.
        return curGroup.results.containsKey(curGroup.selectedId)
    }

    suspend fun fetchHaircutList(gender: GenderEnum) {
        // Loads the materials of one type on the IO dispatcher; any failure yields an empty list.
        suspend fun fetchByType(gender: GenderEnum, type: Int): List<MaterialBean> =
            withContext(Dispatchers.IO) {
                try {
                    Post<List<MaterialBean>>(jy2.曓嚫曓嚫曓("")) {
                        converter = ResponseConverter()
                        body = ParamsBody(
                            jy2.曓嚫曓嚫曓("") to gender.code,
                            jy2.曓嚫曓嚫曓("") to type
                        )
                    }.await()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }

        // Types load one after another; a failed type only leaves its own list empty.
        materialsByType[1] = fetchByType(gender, 1)
        materialsByType[2] = fetchByType(gender, 2)
        materialsByType[3] = fetchByType(gender, 3)
    }
}
