/*
 * Gradle task that checks database and code-generation settings, turns the host into a JDBC URL
 * and hands everything to GenerateCodeUtil.generateCode. The build script sets the fields before
 * the action runs. generateAction then validates the required ones in a fixed order, maps
 * fileGenStrategy to a FileStrategyType and rewrites url in place. Validation failures and
 * generation exceptions are only printed, so the task itself finishes normally.
 */
package io.github.quatalor.gmcp.task

import io.github.quatalor.gmcp.enums.FileStrategyType
import io.github.quatalor.gmcp.utils.GenerateCodeUtil
import org.gradle.api.DefaultTask
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.TaskAction

/**
 * Open so Gradle can subclass it. Every lateinit field read in generateAction must be assigned
 * beforehand, because reading an unassigned lateinit property throws before any blank check can
 * report it.
 */
open class GenerateCodeTask : DefaultTask() {
    /*
     * 数据库类型
     * */
    @Input
    @Optional
    lateinit var dbType:String

    /*
     * 数据库连接地址(不带port)
     * */
    @Input
    @Optional
    lateinit var url: String

    /*
     * 数据库连接端口
     * */
    @Input
    var port:Int = 3306

    /*
     * 数据库名
     * */
    @Input
    @Optional
    lateinit var database: String

    /*
     * 用户名
     * */
    @Input
    @Optional
    lateinit var userName: String

    /*
     * 密码
     * */
    @Input
    @Optional
    lateinit var password: String

    /*
     * 架构类型
     * */
    @Input
    @Optional
    lateinit var frameworkType: String

    /*
     * 表前缀
     * */
    @Input
    @Optional
    lateinit var tablePrefix: String

    /*
     * 要生成的表名
     * */
    @Input
    @Optional
    lateinit var tableNames: List<String>

    /*
     * 忽略字段
     * */
    @Input
    @Optional
    lateinit var ignoreColumns: List<String>

    /*
     * 项目路径
     * */
    @Input
    @Optional
    lateinit var projectPath: String

    /*
     * 包名
     * */
    @Input
    @Optional
    lateinit var packageName: String

    /*
     * controller层包名
     * */
    @Input
    @Optional
    lateinit var controller: String

    /*
     * service层包名
     * */
    @Input
    @Optional
    lateinit var service: String

    /*
     * mapper层包名
     * */
    @Input
    @Optional
    lateinit var mapper: String

    /*
     * entity层包名
     * */
    @Input
    @Optional
    lateinit var entity: String

    /*
     * xml文件路径
     * */
    @Input
    @Optional
    lateinit var xml: String

    /*
     * java or kotlin
     * */
    @Input
    @Optional
    lateinit var languageType: String

    /*
     * 作者
     * */
    @Input
    @Optional
    lateinit var author: String

    /*
     * api前缀
     * */
    @Input
    @Optional
    lateinit var apiPrefix: String

    /*
     * 是否使用RESTFul
     * */
    @Input
    var restfulStyle: Boolean = true

    /*
    * 是否使用swagger注解
    * */
    @Input
    var swagger: Boolean = true

    /*
    * 已存在文件时如何生成(cover,createNew,createIfNotExists)
    * */
    @Input
    @Optional
    lateinit var fileGenStrategy: String

    /**
     * Runs the checks top to bottom and stops at the first failing one. The task prints a message
     * and returns instead of throwing, so Gradle records the task as successful even when nothing
     * was generated.
     */
    @TaskAction
    fun generateAction() {
        // isBlank also rejects whitespace-only values, so dbType = "  " fails here just like an
        // empty string.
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
        if (frameworkType.isBlank()) {
            println("frameworkType can't be null or empty")
            return
        }
        if (tablePrefix.isBlank()) {
            println("tablePrefix can't be null or empty")
            return
        }
        // Only emptiness is checked, so a list such as listOf("") passes this check.
        if (tableNames.isEmpty()) {
            println("tableNames can't be null or empty")
            return
        }
        if (projectPath.isBlank()) {
            println("projectPath can't be null or empty")
            return
        }
        if (packageName.isBlank()) {
            println("packageName can't be null or empty")
            return
        }
        if (controller.isBlank()) {
            println("controller can't be null or empty")
            return
        }
        if (service.isBlank()) {
            println("service can't be null or empty")
            return
        }
        if (mapper.isBlank()) {
            println("mapper can't be null or empty")
            return
        }
        if (entity.isBlank()) {
            println("entity can't be null or empty")
            return
        }
        if (xml.isBlank()) {
            println("xml can't be null or empty")
            return
        }
        if (languageType.isBlank()) {
            println("languageType can't be null or empty")
            return
        }
        if (author.isBlank()) {
            println("author can't be null or empty")
            return
        }
        // The comparison is exact and case-sensitive, so "Java" or "KOTLIN" is rejected.
        if (languageType != "java" && languageType != "kotlin") {
            println("only surpport generate java or kotlin code")
            return
        }
        // A blank prefix such as "  " becomes the empty string before it is passed to the
        // generator.
        if (apiPrefix.isBlank()) {
            apiPrefix = ""
            println("default api prefix is:/api")
        }
        // Unrecognized or misspelled strategy names fall back to CREATE_IF_NOT_EXISTS rather than
        // failing.
        var fileStrategy=getFileStrategyType(this.fileGenStrategy)
        url = when (dbType) {
             "mysql" -> "jdbc:mysql://${url}:${port}/${database}?useUnicode=true&serverTimezone=Asia/Shanghai&useSSL=false&characterEncoding=UTF-8&allowPublicKeyRetrieval=true&autoReconnect=true&failOverReadOnly=false&tinyInt1isBit=false"
             "postgresql" -> "jdbc:postgresql://${url}:${port}/${database}"
            else-> ""
        }
        // Any Exception from generation is caught and printed, and the finally block prints the
        // end banner whether or not generation succeeded.
        try {
            println("========================== start generate code ==========================")
            println("========================== author: sample-dev  ==========================")
            // Arguments are positional, so their order must match generateCode's parameter list.
            // toMutableList hands over a new mutable copy of ignoreColumns rather than the task's
            // own list.
            GenerateCodeUtil.generateCode(
                dbType,
                url,
                database,
                userName,
                password,
                frameworkType,
                tablePrefix,
                tableNames,
                ignoreColumns.toMutableList(),
                projectPath,
                packageName,
                controller,
                service,
                mapper,
                entity,
                xml,
                languageType,
                author,
                apiPrefix,
                restfulStyle,
                swagger,
                fileStrategy
            )
        } catch (ex: Exception) {
            println(ex)
        } finally {
            println("========================== end generate code ==========================")
        }

    }


    /**
     * Maps the configured string by exact, case-sensitive match. For example, "cover" gives COVER,
     * while "Cover" falls to the default CREATE_IF_NOT_EXISTS.
     */
    fun getFileStrategyType(value: String): FileStrategyType{
        when(value){
            "cover"->{
                return FileStrategyType.COVER
            }
            "createNew"->{
                return FileStrategyType.CREATE_NEW
            }
            "createIfNotExists"->{
                return FileStrategyType.CREATE_IF_NOT_EXISTS
            }
            else->return FileStrategyType.CREATE_IF_NOT_EXISTS
        }
    }
}
