/*
 * Turns requests for the user's works into MineWorkApi calls and reports each outcome to the view
 * passed in. loadWorks sends type, page size and page number in a JSON body, parses one field of
 * the reply into MineWorkBean items, wraps each one and hands the list to the view; removeWorks
 * forwards the beans to delete. Results reach the view only when it is also a MineWorkView, while
 * failures go through BaseListener.showState with a separate code per request.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONObject

class MineWorkPresenter(private val view: BaseListener) {

    fun loadWorks(type: String, pageNum: Int, pageSize: Int) {
        val bodyParams = JSONObject().apply {
            put(StringDecoder.decode(""), type)
            put(StringDecoder.decode(""), pageSize)
            put(StringDecoder.decode(""), pageNum)
        }
        MineWorkApi.requestAddWorks(bodyParams, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // A null body, or a null parse result, falls back to an empty list, so setWorks
                // still runs with no items.
                val result = (data?.let {
                    GsonUtils.fromJson<ArrayList<MineWorkBean>>(
                        data.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(MineWorkBean::class.java)
                    )
                } ?: arrayListOf())
                (view as? MineWorkView)?.run {
                    val works = arrayListOf<MineWorkBeanWrapper>()
                    result.forEach { works.add(MineWorkBeanWrapper(it)) }
                    setWorks(works)
                }
            }

            override fun onFailure(data: JSONObject?) {
                view.showState(100)
            }
        })
    }

    fun removeWorks(worksList: List<MineWorkBean>) {
        MineWorkApi.requestDeleteWorks(worksList, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                (view as? MineWorkView)?.run { onDeleteSuccess() }
            }

            override fun onFailure(data: JSONObject?) {
                view.showState(200)
            }
        })
    }


}
