package com.bradaria.hjcdriver.bean

import java.io.Serializable

/**
 *
多人群消息(响应)
 */
data class TalkGroupListBean(
    //id
    val id: String,
    val name:String,
    val headimg:String,
    //管理员id
    val admin_id: String,
    //后台用户id
    val aid: String,
    //所有人可邀请，1-是
    val all_user: String,
    //证件号码
    val cid: String,
    //创建时间
    val create_time: String,
    //限制用户id(用英文逗号分隔)
    val limit_user: String,
    //企业id
    val pid: String,
    //群状态，1-群管理权禁用
    val status: String
) : Serializable
