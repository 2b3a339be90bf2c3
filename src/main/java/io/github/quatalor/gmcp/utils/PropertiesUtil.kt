/*
 * Builds the Properties for a data source connection. The two public methods differ only in the
 * JDBC driver class name they pass to the shared builder, which also sets the URL, the credentials
 * and the initial pool size.
 */
package io.github.quatalor.gmcp.utils

import java.util.Properties

/**
 * @description：数据源连接配置, 交给 DruidDataSourceFactory 创建数据源.
 */
object PropertiesUtil {

    /**
     * MySQL/MariaDB 连接配置.
     */
    fun getMysqlConnectionProperties(url: String, userName: String, password: String): Properties =
        getConnectionProperties(com.mysql.cj.jdbc.Driver::class.java.name, url, userName, password)

    /**
     * PostgreSQL 连接配置.
     */
    fun getPgsqlConnectionProperties(url: String, userName: String, password: String): Properties =
        getConnectionProperties(org.postgresql.Driver::class.java.name, url, userName, password)

    private fun getConnectionProperties(driverClassName: String, url: String, userName: String, password: String): Properties {
        val properties = Properties()
        // Keys such as driverClassName and username are spelled as DruidDataSourceFactory reads
        // them.
        properties["driverClassName"] = driverClassName
        properties["url"] = url
        properties["username"] = userName
        properties["password"] = password
        // 创建数据源时即打开第一个连接, 连接失败时立即抛出驱动的异常, 而不是在后台无限重试.
        properties["initialSize"] = "1"
        return properties
    }
}
