package com.zx.xiaohui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseFragment

/**
 * The register tab of SpalashActivity. Its form is read and sent by the activity (regBtnClick,
 * btnRegGetCodeClick, yonghuxieyiClick are named by the layout's android:onClick).
 */
class RegisterFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }
}
