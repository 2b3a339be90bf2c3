package io.github.quatalor.gmcp.entity

/**
 * 数据库连接信息
 *
 */
data class DatabaseInfoEntity(

    /**
     * 数据库URL。
     */
    val url: String,

    /**
     * 用户名。
     */
    val userName: String,

    /**
     * 密码。
     */
    val password: String
)
