package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/** One hair-change level's haircuts: the chosen haircut's material id and the results made so far, by material id. */
class HairGroup(val level: Int) {
    var selectedId: String = ""
    val results: HashMap<String, HairResultBean> = hashMapOf()
}
