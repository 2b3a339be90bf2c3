/*
 * Exports every table and column of a MySQL or PostgreSQL database as Markdown. It first loads the
 * table list, then queries each table's columns and stores them on the table. It then passes the
 * database name and the tables as the model for the FreeMarker templates under the classpath
 * folder templates/.
 */
package io.github.quatalor.gmcp.utils

import freemarker.template.Configuration
import freemarker.template.DefaultObjectWrapper

import io.github.quatalor.gmcp.generate.GenerateMarkdown

import java.util.Locale

/**
 * @description：导出数据库全部表及字段为 Markdown 文档.
 */
object GenerateMarkdownUtil {

    /**
     * 导出数据库文档.
     * @param dbType       数据库类型(mysql / postgresql)
     * @param url          数据库URL
     * @param databaseName 数据库名称
     * @param userName     数据库用户名
     * @param password     数据库密码
     * @param projectPath  文档生成路径
     */
    @Throws(Exception::class)
    fun export(dbType: String, url: String, databaseName: String, userName: String, password: String, projectPath: String) {
        // Only the exact strings "mysql" and "postgresql" are recognised. Any other dbType yields
        // null, which the check below reports with a message rather than an exception. The
        // PostgreSQL lookups take no databaseName.
        val tables = when (dbType) {
            "mysql" -> MysqlDatabaseUtil.getAllTableInfo(url, databaseName, userName, password)?.onEach {
                // Runs one column query per table. The !! throws if a loaded table has no name.
                it.columns = MysqlDatabaseUtil.findTableColumns(url, databaseName, userName, password, it.tableName!!)
            }

            "postgresql" -> PostgresqlDatabaseUtil.getAllTableInfo(url, userName, password)?.onEach {
                it.columns = PostgresqlDatabaseUtil.findTableColumns(url, userName, password, it.tableName!!)
            }

            else -> null
        }
        // A null result and an empty table list both stop here, so no file is written.
        if (tables.isNullOrEmpty()) {
            println("unavailable database or database has no table")
            return
        }
        // Templates are loaded from the classpath and read as UTF-8.
        val config = Configuration(Configuration.VERSION_2_3_23)
        config.setClassLoaderForTemplateLoading(this.javaClass.classLoader, "templates/")
        config.setEncoding(Locale.CHINA, "utf-8")
        config.setObjectWrapper(DefaultObjectWrapper(Configuration.VERSION_2_3_23))
        GenerateMarkdown.freemarkerGenerate(config, projectPath, mapOf("databaseName" to databaseName, "tables" to tables), databaseName)
    }
}
