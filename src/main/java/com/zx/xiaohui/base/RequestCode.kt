/*
 * A shared set of integer codes, all different, so a caller can tell which request a returned
 * result or callback belongs to by its value. Codes 501 to 521 run in sequence, and the rest sit
 * between 588 and 599.
 */
package com.zx.xiaohui.base

class RequestCode {
    companion object{
        const val REQUEST_CODE_SCAN = 501;//扫描二维码
        const val REQUEST_SELECT_TOUXIANG = 502;//编辑头像
        const val REQUEST_CONFIRM_PASSWORD = 503;//特殊验证
        const val REQUEST_EDIT_FENCE = 504;//修改电子围栏
        const val REQUEST_DEVICE_EDIT = 505;//编辑守护

        const val REQUEST_FENCE_ADD = 506;//添加围栏 请求码
        /**
         * Separate from REQUEST_EDIT_FENCE (504), so the two fence-editing requests can be told
         * apart.
         */
        const val REQUEST_EDIT_FENCE2 = 507;//编辑围栏 请求码

        const val REQUEST_SELECT_PHOTO = 508;//选择相册

        const val REQUEST_ADD_BINDING = 509;//添加绑定

        const val REQUEST_EDIT_PERMISSIONSHARE = 510;//编辑权限

        const val REQUEST_EDIT_LEAVE = 511;//编辑请假

        const val REQUEST_JOINCLASS = 512;  //加入班级

        const val REQUEST_CONFIRM_MOREDETAIL = 513;  //修改他人更多信息

        const val REQUEST_AVATAR = 514;  //修改头像

        const val REQUEST_ADD_DEVICE = 515;//进入添加设备
        const val REQUEST_EDIT_CURRENTSTUDENT = 516;//进入更换归属
        const val REQUEST_ADD_DEVICE_SELECT_SCHOOL = 517;//添加设备选择界面
        const val REQUEST_EDIT_CURSTUDENT_SELECT_SCHOOL = 518;//更换归属选择界面
        const val REQUEST_EDIT_DEVICE_SELECT_SCHOOL = 519;//编辑设备选择界面
        /**
         * Numbering continues to 521, then jumps to 588 for the next group.
         */
        const val REQUEST_ADD_DEVICE_COMPLETE =520;
        const val REQUEST_EDIT_INFO =521;
        const val REQUEST_FENCE_ADD_SUCESS =588;
        const val REQUEST_INTRO= 589;
        const val REQUEST_LOGOUT= 590;
        const val REQUEST_SELECT_IDENTITY= 591;
        const val REQUEST_SEARCH_STUDENT= 592;
        const val REQUEST_SWITCH_ROLE= 593;

        const val REQUEST_EMERGENCY_EDIT_SUCESS= 598;
        const val REQUEST_EMERGENCY_ADD_SUCESS= 599;

        /**
         * Named for a storage write permission request; its value 594 falls among the 59x request
         * codes but no other constant uses it.
         */
        const val WRITE_EXTERNAL_STORAGE_REQUEST_CODE= 594;
    }


}
