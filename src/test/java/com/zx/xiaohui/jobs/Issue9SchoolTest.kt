package com.zx.xiaohui.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zx.xiaohui.Driver
import com.zx.xiaohui.activity.GradeRankingActivity
import com.zx.xiaohui.activity.HomeWorkActivity
import com.zx.xiaohui.activity.RankingActivity
import com.zx.xiaohui.activity.ViewHomeWorkActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** J53/J55 today's homework and its details, J60/J61 exams and an exam's ranking. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue9SchoolTest {
    @After
    fun reset() = Driver.reset()

    private fun tapRow(text: String) {
        var v = Driver.find(text)
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
        Driver.run()
    }

    @Test
    fun homeworkAndRanking() {
        Driver.login("13800000001")
        Driver.tap("家庭作业")
        Driver.run()
        assertTrue(Driver.top is ViewHomeWorkActivity)
        Driver.waitFor("today's homework") { Driver.texts().contains("背诵课文") }
        tapRow("背诵课文")
        assertTrue(Driver.top is HomeWorkActivity)
        Driver.waitFor("the homework's content") { Driver.texts().contains("背诵《春晓》并默写一遍") }
        Driver.top.finish(); Driver.run(300)
        Driver.top.finish(); Driver.run(300)

        Driver.tap("成绩查询")
        Driver.run()
        assertTrue(Driver.top is RankingActivity)
        Driver.waitFor("the exams") { Driver.texts().contains("期中考试 语文") }
        tapRow("期中考试 语文")
        assertTrue(Driver.top is GradeRankingActivity)
        Driver.waitFor("the class ranking") { Driver.texts().containsAll(listOf("王小明", "张小红")) }
    }
}
