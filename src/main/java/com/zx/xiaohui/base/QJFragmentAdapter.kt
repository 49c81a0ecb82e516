/*
 * Holds two parallel lists, fragments and their titles, behind a FragmentPagerAdapter that resumes
 * only the visible page. Position indexes both lists for getItem and getPageTitle, and getCount is
 * the fragment count. new_ adds each fragment with an empty title, sets the adapter on the
 * ViewPager and then links the TabLayout to it.
 */
package com.zx.xiaohui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * 用于创建ViewPager和FragmentAdapter的快捷
 */
class QJFragmentAdapter(private val fm : FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object{
        /**
         * Each fragment gets an empty title, so the tabs that setupWithViewPager builds from
         * getPageTitle have blank labels.
         */
        fun new_(fm : FragmentManager,tabLayout:TabLayout, viewPager:ViewPager, vararg fragements:Fragment):QJFragmentAdapter{
            val adapter = QJFragmentAdapter(fm)
            for(item in fragements){
                adapter.addFragment(item,"");
            }
            viewPager.adapter = adapter;
            tabLayout.setupWithViewPager(viewPager)
            return adapter;
        }
    }

    /**
     * Both lists must stay the same length; addFragment appends to both in step.
     */
    var fragments : MutableList<Fragment> = mutableListOf()
    var fragmentTitles : MutableList<String> = mutableListOf();

     override fun getItem(position: Int): Fragment {
        return this.fragments.get(position);
    }

    /**
     * Returns this so calls can be chained.
     */
    fun addFragment(fragment: Fragment, title:String):QJFragmentAdapter{
        this.fragments.add(fragment);
        this.fragmentTitles.add(title);
        return this;
    }

    //返回每个tab的标题
    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentTitles.get(position)
    }

    override fun getCount(): Int {
        return fragments.size;
    }




}
