package com.dalritro.pipi.wallpaper.mine

import backend.TestBackend
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiCallbacks
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.ReportClient

/** My works: the backend's works are listed and a selected one is deleted there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MineWorkTest {

    @Test
    fun listsAndDeletesWorks() {
        val backend = TestBackend.start()
        var made = false
        ReportClient().reportDownload(JSONObject(), object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(success: JSONObject?) { made = true }
            override fun onFailure(failure: JSONObject?) {}
        })
        TestBackend.waitFor { made }

        var works: ArrayList<MineWorkBeanWrapper>? = null
        var deleted = false
        val presenter = MineWorkPresenter(object : MineWorkView {
            override fun showList(list: ArrayList<MineWorkBeanWrapper>) { works = list }
            override fun onDeleteSuccess() { deleted = true }
        })
        presenter.loadWorks("", 1, 12)
        TestBackend.waitFor { works != null }
        val work = works!!.last().mineWorkBean
        assertTrue(work.worksUrl!!.startsWith(backend.baseUrl()))

        presenter.removeWorks(listOf(work))
        TestBackend.waitFor { deleted }
        assertFalse(backend.works().any { it.optString("id") == work.id })
    }
}
