/*
 * Defines a Gradle task that checks database connection settings, turns the host, port and
 * database name into a JDBC URL, and passes everything to GenerateMarkdownUtil.export to write
 * Markdown under projectPath. The build script must assign every lateinit property before the
 * action runs, because reading an unassigned one throws.
 */
package io.github.quatalor.gmcp.task

import io.github.quatalor.gmcp.utils.GenerateMarkdownUtil
import org.gradle.api.DefaultTask
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.TaskAction

open class GenerateMarkdownTask : DefaultTask() {
    /*
     * 数据库类型
     * @Input
     * */
    @Input
    lateinit var dbType:String

    /*
     * 数据库连接地址(不带port)
     * @Input
     * */
    @Input
    lateinit var url: String

    /*
     * 数据库连接端口
     * @Input
     * */
    @Input
    var port:Int = 3306

    /*
     * 数据库名
     * @Input
     * */
    @Input
    lateinit var database: String

    /*
     * 用户名
     * @Input
     * */
    @Input
    lateinit var userName: String

    /*
     * 密码
     * @Input
     * */
    @Input
    lateinit var password: String


    /*
     * md文件生成路径
     * @Input
     * */
    @Input
    lateinit var projectPath: String


    /**
     * Each check below prints a message and returns on the first blank value, so the task ends
     * without failing the build; port is never checked.
     */
    @TaskAction
    fun generateAction() {
        if (dbType.isBlank()) {
            println("database type can't be null or empty")
            return
        }
        if (url.isBlank()) {
            println("url can't be null or empty")
            return
        }
        if (database.isBlank()) {
            println("databaseName can't be null or empty")
            return
        }
        if (userName.isBlank()) {
            println("userName can't be null or empty")
            return
        }
        if (password.isBlank()) {
            println("password can't be null or empty")
            return
        }

        if (projectPath.isBlank()) {
            println("genrate file path can't be null or empty")
            return
        }
        url = when (dbType) {
            "mysql" -> "jdbc:mysql://${url}:${port}/${database}?useUnicode=true&serverTimezone=Asia/Shanghai&useSSL=false&characterEncoding=UTF-8&allowPublicKeyRetrieval=true&autoReconnect=true&failOverReadOnly=false&tinyInt1isBit=false"
            "postgresql" -> "jdbc:postgresql://${url}:${port}/${database}"
            else -> ""
        }
        // Exceptions from the export are printed and swallowed, so the task still succeeds.
        try {
            println("========================== start export database ==========================")
            println("========================== author: sample-dev    ==========================")

            GenerateMarkdownUtil.export(
                dbType,
                url,
                database,
                userName,
                password,
                projectPath
            )
        } catch (ex: Exception) {
            println(ex)
        } finally {
            // Printed whether or not the export threw.
            println("========================== end generate code ==========================")
        }

    }
}
